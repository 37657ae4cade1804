package media.playback.events

interface EventCache {

    /**
     * Nothing in the signature ties the key to E; the caller chooses E.
     */
    operator fun <E : PlayerEventMarker> get(key: PlayerEventMarker.EventCacheKey): E?

    /**
     * Takes the cached event of the key out of the cache and returns it; null when none is held.
     */
    fun remove(key: PlayerEventMarker.EventCacheKey): PlayerEventMarker?
}
