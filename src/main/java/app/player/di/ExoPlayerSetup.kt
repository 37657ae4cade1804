/*
 * Sets up an ExoPlayer when invoked as a suspending function. It sets the audio attributes,
 * prepares the player, and then applies a frame-rate strategy taken from the first RateLimitOption
 * in adBreaks.
 */
package app.player.di

import kotlinx.coroutines.CoroutineScope
import player.config.PlaybackOption
import player.subtitles.RateLimitOption
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes

class ExoPlayerSetup(
    private val player: ExoPlayer,
    private val listener: AudioAttributes,
    private val adBreaks: List<PlaybackOption>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The second argument turns on audio-focus handling only when the volume is above zero, so
        // a muted player does not request focus.
        player.setAudioAttributes(listener, player.volume > 0f)
        player.prepare()

        // Only RateLimitOption entries count; a null from firstOrNull leaves the frame-rate strategy as it is.
        adBreaks.filterIsInstance<RateLimitOption>()
            .firstOrNull()
            ?.let { option -> player.setVideoChangeFrameRateStrategy(option.limit()) }
    }
}
