package media.playback.events

interface EventCache {

    /**
     * Nothing in the signature ties the key to E; the caller chooses E.
     */
    operator fun <E : PlayerEventMarker> get(key: PlayerEventMarker.EventCacheKey): E?
}
