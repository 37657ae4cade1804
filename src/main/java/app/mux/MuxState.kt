/*
 * Runs a three-state machine that decides when Mux customer data is rebuilt and when a new view is
 * started. Each handler returns the next state, and the caller stores it in
 * `MuxStateContext.state`. `IdleState` keeps the latest valid EPG event until the first playback
 * arrives. It then moves to `TrackingState` if it holds one, otherwise to `PendingState`.
 * `PendingState` waits for valid EPG data for its playback. `TrackingState` restarts the view
 * through `MuxStateActions.beginPlayback` whenever a different EPG event arrives.
 */
package app.mux

import app.mux.MuxStateActions.Companion.isContentValid
import player.state.EpgIdStreamEmitter.EpgIdEvent
import playback2.PlaybackData

sealed class MuxState
{
    abstract fun onEvent(
        stateActions: MuxStateActions,
        event: EpgIdEvent
    ): MuxState

    abstract fun onPlaybackChanged(
        stateActions: MuxStateActions,
        newPlayback: PlaybackData,
        adEvent: Boolean
    ): MuxState

    class IdleState : MuxState()
    {
        /**
         * Holds only the most recent valid Data event. An invalid event leaves any earlier stored
         * value in place.
         */
        private var pendingPlayback: EpgIdEvent.Data? = null

        override fun onEvent(
            stateActions: MuxStateActions,
            event: EpgIdEvent
        ): MuxState
        {
            // Events other than valid Data events are ignored while idle, and the state never
            // changes here.
            if (event is EpgIdEvent.Data) {
                if (event.isContentValid()) {
                    pendingPlayback = event
                }
            }

            return this
        }

        override fun onPlaybackChanged(
            stateActions: MuxStateActions,
            newPlayback: PlaybackData,
            adEvent: Boolean
        ): MuxState
        {
            var pendingEvent = pendingPlayback
            val customerData = stateActions.stats.d

            // Video data is rebuilt from the new playback before any EPG metadata is applied.
            customerData.e = stateActions.muxDataParser.setupVideoData(newPlayback, adEvent)
            customerData.d(customerData.e)

            newPlayback.currentItem.adTechnology.trackingName?.let {
                customerData.g.a.x(it, "c4")
            }

            // The view start value is sent under "piiti" only once. It is cleared right after, so
            // later playbacks do not send it again.
            stateActions.viewStart?.let {
                customerData.d.a.x(it.toString(), "piiti")
            }

            stateActions.viewStart = null

            if (pendingEvent != null && !pendingEvent.isContentValid()) {
                pendingEvent = null
            }

            // With a valid pending event, the EPG id and title go into the customer data and
            // tracking starts at once. Otherwise the customer data is sent without EPG data and
            // the machine waits in `PendingState`.
            if (pendingEvent != null) {
                with(stateActions.muxDataParser) {
                    customerData.applyPlaybackMetadata(newPlayback, pendingEvent)
                }

                stateActions.stats
                    .g(customerData)

                return TrackingState(newPlayback, pendingEvent)
            }

            stateActions.stats.g(customerData)

            return PendingState(newPlayback)
        }
    }

    class PendingState(
        val playbackData: PlaybackData
    ) : MuxState()
    {
        override fun onEvent(
            stateActions: MuxStateActions,
            event: EpgIdEvent
        ): MuxState
        {
            // `Empty` is ignored. `Idle` and invalid `Data` events resend asset-only metadata and
            // stay pending. A valid `Data` event applies its EPG metadata and moves to tracking.
            when (event) {
                is EpgIdEvent.Empty -> {
                    //ignored
                }
                is EpgIdEvent.Idle -> {
                    stateActions.updateCustomerData(playbackData)
                }
                is EpgIdEvent.Data -> {
                    when {
                        event.isContentValid() -> {
                            with(stateActions)
                            {
                                val customerData = stats.d

                                with(muxDataParser) {
                                    customerData.applyPlaybackMetadata(playbackData, event)
                                }

                                stats.g(customerData)

                                return TrackingState(playbackData, event)
                            }
                        }
                        else -> stateActions.updateCustomerData(playbackData)
                    }
                }
            }

            return this
        }

        override fun onPlaybackChanged(
            stateActions: MuxStateActions,
            newPlayback: PlaybackData,
            adEvent: Boolean
        ): MuxState
        {
            return when {
                // The check uses `PlaybackData` equality. An equal playback keeps this state,
                // while a different one clears "c2" and starts a new `PendingState`.
                playbackData == newPlayback -> this
                else -> stateActions.beginPlaybackWithoutAd(newPlayback, adEvent)
            }
        }
    }

    class TrackingState(
        private val trackedPlayback: PlaybackData,
        private val trackedPlayerData: EpgIdEvent.Data?
    ) : MuxState()
    {
        override fun onEvent(
            stateActions: MuxStateActions,
            event: EpgIdEvent
        ): MuxState
        {
            // An event equal to the tracked one is a repeat and must not restart the view.
            if (event == trackedPlayerData) {
                return this
            }

            // Any other event restarts the view, including `Empty` and `Idle`. Events that are not
            // valid Data pass null, so the asset title is used and "c2" is emptied.
            return when {
                event is EpgIdEvent.Data && event.isContentValid() -> {
                    stateActions.beginPlayback(trackedPlayback, event)
                }
                else -> stateActions.beginPlayback(trackedPlayback, null)
            }
        }

        override fun onPlaybackChanged(
            stateActions: MuxStateActions,
            newPlayback: PlaybackData,
            adEvent: Boolean
        ): MuxState
        {
            // Only a playback that differs by equality leaves tracking, going back to
            // `PendingState`.
            if (trackedPlayback == newPlayback) {
                return this
            }

            return stateActions.beginPlaybackWithoutAd(newPlayback, adEvent)
        }
    }
}
