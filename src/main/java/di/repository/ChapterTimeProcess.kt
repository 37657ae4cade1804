/*
 * Derives a playback override position from the content player's stored progress. It reads the
 * playback info, an optional start-position condition and the optional content extra from the
 * input set. A position is returned only when no start-position condition is present and the asset
 * is not live; otherwise the override value is null.
 */
package di.repository

import app.asset.PlaybackInfoParameter
import app.asset.PlaybackStartPositionConditionsParameter
import app.content3.ContentExtraInputParameter
import app.playback3.PlaybackOverridePositionExtra
import app.playback3.PlaybackOverridePositionParameter
import player.state.PlaybackPosition
import process.AssetProcessCore
import process.result.Process
import kotlin.time.Duration.Companion.seconds

class ChapterTimeProcess : AssetProcessCore() {

    override val dependency = ChapterTimeDependency

    public override suspend fun produce(
        parameters: Set<Process>
    ): Process {

        // first() throws if PlaybackInfoParameter is absent, while the other two inputs may be
        // missing.
        val playbackInfo = parameters
            .filterIsInstance<PlaybackInfoParameter>()
            .first()
            .value

        val startPosition = parameters
            .filterIsInstance<PlaybackStartPositionConditionsParameter>()
            .firstOrNull()

        // A null anywhere along this chain leaves the time null, which ends in a null override.
        val timeFromContentPlayer = parameters
            .filterIsInstance<ContentExtraInputParameter>()
            .firstOrNull()
            ?.extra
            ?.content
            ?.player
            ?.progress
            ?.position

        return PlaybackOverridePositionParameter(
            value = if (startPosition == null) {
                // Comparing with true treats a null live flag as not live, so that case falls
                // through to the VOD branch.
                when (playbackInfo.live == true) {
                    true -> null
                    else -> if (timeFromContentPlayer != null) {
                        // The progress position is read as seconds: a position of 95 becomes
                        // Vod(95000).
                        PlaybackOverridePositionExtra(
                            PlaybackPosition.Vod(timeFromContentPlayer.seconds.inWholeMilliseconds)
                        )
                    } else null
                }
            } else null
        )
    }
}
