package app.playback2

import kotlinx.coroutines.flow.firstOrNull
import media.playback.events.PlayerEvent

// Starts the fallback lifetime once content (not an ad) is playing.
internal suspend fun SingleAssetSource.applyFallbackLifetime() {
    // Cleared first, so a null initialPositionMs, or events ending before content plays, leaves
    // none.
    this.fallbackLifetime = null
    val lifetime = initialPositionMs ?: return
    events.playerEvents
        .firstOrNull { it is PlayerEvent.State.Playing && !it.isPlayingAd }
        ?.let { fallbackLifetime = fallbackLifetimeFactory.create(lifetime) }
}
