/*
 * Writes playback details onto Mux data objects by passing strings under short keys through each
 * object's `a.x` calls. `setupVideoData` builds a fresh `ye.g_2` from a `PlaybackData`. The
 * extension `applyPlaybackMetadata` overlays EPG id and title onto an existing `ye.e_2`. The state
 * classes call the extension inside `with(muxDataParser)`, because it is declared as a member
 * extension.
 */
package app.mux

import app.analytics.UserStateTracker
import session3.ViewingSessionController
import app.session.state.AppInfoProvider
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import playback2.PlaybackData
import player.state.AnalyticsInfo
import player.state.EpgIdStreamEmitter.EpgIdEvent
import tracking.TrackingMuxConfig

class MuxDataBuilder(
    val muxConfig: TrackingMuxConfig,
    val appInfo: AppInfoProvider,
    val userStateUpdates: UserStateTracker,
    val sdkSession: ViewingSessionController
)
{
    fun ye.e_2.applyPlaybackMetadata(
        playbackData: PlaybackData,
        playerData: EpgIdEvent.Data?
    )
    {
        if (playerData == null) {
            // With no EPG data, "c2" is given an empty string and only the asset title is passed
            // on.
            g.a.x("", "c2")
            playbackData.asset.title?.let { e.a.x(it, "vtt") }
        } else {
            g.a.x(playerData.epgId, "c2")
            // A blank EPG title falls back to the asset title
            val title = playerData.title?.takeUnless { it.isBlank() } ?: playbackData.asset.title
            title?.let { e.a.x(it, "vtt") }
        }
    }

    fun setupVideoData(
        playback: PlaybackData,
        adEvent: Boolean
    ): ye.g_2
    {
        return ye.g_2().apply {
            a.x(playback.asset.id.toString(), "vid")

            // During an ad event the asset title is not passed under "vtt".
            if (adEvent.not()) {
                playback.asset.title?.let { a.x(it, "vtt") }
            }

            playback.currentItem.url?.let { a.x(it, "vsour") }

            // The series value is the asset title when it is not empty. Otherwise it is the
            // `showTitle` of the first `AnalyticsInfo` in `extra`, or an empty string if there is
            // none.
            val series = if (playback.asset.title.isNotEmpty()) {
                playback.asset.title
            } else {
                playback.extra.filterIsInstance<AnalyticsInfo>().firstOrNull()?.showTitle.orEmpty()
            }
            series?.let { a.x(it, "vsr") }

            // The asset duration is read as seconds and sent as whole milliseconds. For example,
            // 90 becomes "90000".
            a.x(playback.asset.duration
                .toDuration(DurationUnit.SECONDS)
                .inWholeMilliseconds
                .toString(), "vdu")

            a.x(playback.asset.assetType ?: "", "vctty")

            // Only an explicit `true` counts as live; a `false` or null `live` value yields "VOD".
            a.x(if (playback.playbackInfo.live == true) {
                "LIVE"
            } else {
                "VOD"
            }, "vsmty")
        }
    }
}
