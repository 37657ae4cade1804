/*
 * Performs the side effects behind the `MuxState` transitions and returns the state each one leads
 * to. All updates go through `stats` and use `muxDataParser` to fill fields. Errors inside
 * `beginPlayback` and `beginPlaybackWithoutAd` are caught and passed to `l40.a_2.a.e`, so the
 * state change still happens.
 */
package app.mux

import no.tv2.android.lib.data.sumo.EpgItem
import player.state.EpgIdStreamEmitter.EpgIdEvent
import playback2.PlaybackData

/**
 * `viewStart` is read and then set to null by `IdleState` on the first playback change.
 */
class MuxStateActions(
    val stats: bf.f,
    val muxDataParser: MuxDataBuilder,
    var viewStart: Long?
)
{
    /**
     * Resets the customer data to asset-only metadata (empty "c2", asset title) and sends it.
     */
    fun updateCustomerData(playbackData: PlaybackData)
    {
        stats.d.apply {
            with(muxDataParser) {
                applyPlaybackMetadata(playbackData, null)
            }
            stats.g(this)
        }
    }

    fun beginPlayback(
        playbackData: PlaybackData,
        pendingData: EpgIdEvent.Data?
    ): MuxState.TrackingState
    {
        // Applies the metadata, then passes `stats.d.e` to `h`, then sends two events. Each event
        // has "xpgch" set to "true", and its `o` object is created first when it is null.
        runCatching {
            val customerData = stats.d

            with(muxDataParser) {
                customerData.applyPlaybackMetadata(playbackData, pendingData)
            }

            stats.g(customerData)

            stats.h(stats.d.e)

            val viewStartEvent = xe.u_2(stats.e())

            val viewStartFields = viewStartEvent.o
            if (viewStartFields == null) {
                val fields = ye.n_2()
                fields.a.x(true.toString(), "xpgch")
                viewStartEvent.o = fields
            } else {
                viewStartFields.a.x(true.toString(), "xpgch")
            }

            stats.c(viewStartEvent)

            val playEvent = xe.x_2(stats.e())

            val playFields = playEvent.o
            if (playFields == null) {
                val fields = ye.n_2()
                fields.a.x(true.toString(), "xpgch")
                playEvent.o = fields
            } else {
                playFields.a.x(true.toString(), "xpgch")
            }

            stats.c(playEvent)
        }
            .onFailure {
                // Even on failure the method still returns the `TrackingState`, so the machine
                // keeps moving.
                l40.a_2.a.e(it)
            }

        return MuxState.TrackingState(playbackData, pendingData)
    }

    fun beginPlaybackWithoutAd(
        playbackData: PlaybackData,
        adEvent: Boolean
    ): MuxState.PendingState
    {
        // "c2" is emptied outside `runCatching`, so it happens even if building the video data
        // fails.
        stats.d.g.a.x("", "c2")

        runCatching {
            stats.h(muxDataParser.setupVideoData(playbackData, adEvent))

            playbackData.currentItem.adTechnology.trackingName?.let {
                stats.d.g.a.x(it, "c4")
            }
        }
            .onFailure {
                l40.a_2.a.e(it)
            }

        return MuxState.PendingState(playbackData)
    }

    companion object
    {
        // An event is valid only when its epgId is non-empty and its title passes
        // `EpgItem.Validator.isContent`.
        fun EpgIdEvent.Data.isContentValid(): Boolean
        {
            return epgId.isNotEmpty() && EpgItem.Validator.isContent(title)
        }
    }
}
