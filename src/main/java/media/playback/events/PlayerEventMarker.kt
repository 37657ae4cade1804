/*
 * Marks events an EventCache holds and the keys that find them.
 */
package media.playback.events

interface PlayerEventMarker {
    interface EventCacheKey
}
