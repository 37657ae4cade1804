/*
 * Keeps the latest player events in a map keyed by `EventCacheKey`, with every access synchronized
 * on the instance.
 */
package app.playback

import media.playback.events.EventCache
import media.playback.events.PlayerEvent
import media.playback.events.PlayerEventMarker

class PlayerEventCache : EventCache {

    /**
     * `PlayerState` starts as `Ended`, so a lookup before any put still finds a value.
     */
    val cache = mutableMapOf<PlayerEventMarker.EventCacheKey, Any>(
        PlayerEvent.PlayerState to PlayerEvent.PlayerState.Ended
    )

    @Synchronized
    override fun <E : PlayerEventMarker> get(key: PlayerEventMarker.EventCacheKey): E? = cache[key] as? E

    @Synchronized
    override fun remove(key: PlayerEventMarker.EventCacheKey): PlayerEventMarker? =
        cache.remove(key) as? PlayerEventMarker

    @Synchronized
    fun put(key: PlayerEventMarker.EventCacheKey, value: PlayerEventMarker) {
        cache.put(key, value)
    }
}
