/*
 * produce needs the asset and playback info parameters in processes and throws from first()
 * without them, while start conditions are optional. It branches on playbackInfo.live. A non-true
 * value gives a Vod offset, and true gives a Live position from getLiveStartPosition, which may
 * query channelProgressUseCase. ProcessBuildingPlaybackRequest reads the live start from the
 * returned parameter.
 */
package app.di.feature

import app.asset.resolver.EpgAirTimeUseCase
import app.asset.PlaybackStartPositionConditionsParameter
import app.asset.PlaybackStartPositionParameter
import app.asset.PlaybackInfoParameter
import app.asset.SumoAssetParameter
import app.asset.StartPosition
import kotlin.time.Duration.Companion.seconds
import no.tv2.android.lib.data.sumo.Asset
import playback2.PlaybackInfo
import player.state.PlaybackPosition
import process.AssetProcessCore
import process.result.Process

/**
 * Resolves the start position of the playback: a millisecond position for on-demand content,
 * or a live start position derived from the requested start conditions.
 */
class ProcessRetrievingStartPosition(
    private val channelProgressUseCase: EpgAirTimeUseCase
) : AssetProcessCore() {

    override val dependency = PlayerDependency

    override suspend fun produce(processes: Set<Process>): Process {
        val asset = processes.filterIsInstance<SumoAssetParameter>().first().value
        val playbackInfo: PlaybackInfo = processes.filterIsInstance<PlaybackInfoParameter>().first().value
        val conditions = processes.filterIsInstance<PlaybackStartPositionConditionsParameter>().firstOrNull()
        // A null live flag is treated as on-demand.
        val value: PlaybackPosition = if (playbackInfo.live != true) {
            val p = when (val position = conditions?.position) {
                // Missing conditions, or conditions without a position, start the Vod at 0.
                null -> 0L
                is StartPosition.ProgressSeconds -> position.progressSeconds
                    .seconds
                    .inWholeMilliseconds // Seconds to milliseconds
                is StartPosition.ProgressMilliseconds -> position.progressMilliseconds // in milliseconds
                is StartPosition.ProgressPercent -> {
                    // Percentages of 0 or less, 99 or more, or NaN start from 0. For example, a
                    // 3600-second asset at 25 percent gives 3,600,000 ms × 0.25 = 900,000 ms.
                    if (
                        position.progressPercent <= 0f ||
                        position.progressPercent >= 99f ||
                        position.progressPercent.isNaN()
                    ) {
                        0L
                    } else {
                        // Seconds to milliseconds
                        val duration = asset.duration.seconds.inWholeMilliseconds
                        (duration * position.progressPercent * .01f).toLong() // Calculate progress percentage
                    }
                }
                is StartPosition.Time,
                is StartPosition.Beginning,
                is StartPosition.FromEpgStart, -> 0L
            }
            // The positions used on the live path (Time, Beginning and FromEpgStart) resolve to 0
            // here.
            PlaybackPosition.Vod(p)
        } else {
            val startMs = getLiveStartPosition(conditions, asset, playbackInfo)
            PlaybackPosition.Live(startMs)
        }
        return PlaybackStartPositionParameter(value)
    }

    @Suppress("MagicNumber")
    private suspend fun getLiveStartPosition(
        conditions: PlaybackStartPositionConditionsParameter?,
        asset: Asset,
        playbackInfo: PlaybackInfo
    ): Long? {
        // FromEpgStart returns the channel's air time from the EPG use case, or null for
        // non-channel assets. Beginning returns the broadcast time in epoch milliseconds, or 0
        // when it is absent. Time passes startTime through, and progress-based positions give
        // null.
        return when (val position = conditions?.position) {
            null -> null
            is StartPosition.FromEpgStart -> {
                if (!asset.isChannel) {
                    null
                } else {
                    val channelId = asset.channelId
                    channelProgressUseCase.getAirTime(channelId, position.epgTime)
                }
            }
            is StartPosition.Beginning ->
                playbackInfo.liveBroadcastTime?.toInstant()?.toEpochMilli() ?: 0
            is StartPosition.Time -> (position.startTime)
            is StartPosition.ProgressMilliseconds,
            is StartPosition.ProgressPercent,
            is StartPosition.ProgressSeconds,
            -> null
        }
    }
}
