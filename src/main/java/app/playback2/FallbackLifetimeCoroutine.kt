package app.playback2

import kotlinx.coroutines.flow.firstOrNull
import media.playback.events.PlayerEvent

// Starts the fallback lifetime once content (not an ad) is playing.
internal suspend fun SingleAssetSource.applyFallbackLifetime() {
    // Cleared first, so a null initialPositionMs, or events ending before content plays, leaves
    // none.
    this.playbackStatus = null
    val lifetime = fallbackDuration ?: return
    events.audioEvents
        .firstOrNull { it is PlayerEvent.PlayerState.Playing && !it.isPlayingAd }
        ?.let { playbackStatus = timeMarkProvider.markAfter(lifetime) }
}
