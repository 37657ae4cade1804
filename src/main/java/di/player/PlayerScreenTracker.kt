/*
 * Logs player screen views to analytics through a small state machine driven by playback events,
 * visibility changes and the end-poster feature state. attach keeps the activity and, for each
 * emitted player session, restarts collection of that session's subtitle events (EPG clicks go to
 * the analytics controller) and starts collectors in the player's scope. Every input replaces the
 * shared state field with the result of a PlayerScreenState method, which logs a screen name when
 * it moves to a different state.
 */
package di.player

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsApi
import app.epg.EpgClickEvent
import app.player.replay.PlayerViewModel
import app.services.PlayerUIFeatureManager
import syvavel.SyvavelState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import no.amedia.direktesport.R
import playback.state.isLive

class PlayerScreenTracker(
    private val viewModel: PlayerViewModel,
    private val features: PlayerUIFeatureManager,
    private val analyticsApi: AnalyticsApi,
    val eventsTracker: PlayerEventsTracker,
) : PlayerVisibilityListener {

    var job: Job? = null
    var activity: Activity? = null

    internal var state: PlayerScreenState = PlayerScreenState.InitialState

    fun attach(activity: FragmentActivity) {
        this.activity = activity
        // Re-attaching cancels the earlier session collector so two collectors never drive the
        // same state field.
        job?.cancel()
        job = viewModel.playerSession.onEach { player ->
            eventsTracker.job?.cancel()
            eventsTracker.job = player?.events?.subtitleEvents?.onEach { event ->
                if(event is EpgClickEvent) {
                    eventsTracker.analyticsController.trackEvent(
                        eventTrigger = R.string.analytics_epg_click,
                        params = eventsTracker.analyticsController.createAssetBundle(
                            assetName = event.program?.title,
                            assetId = event.channelId
                        ),
                    )
                }
            }?.launchIn(player.scope)
            // Collectors are launched in the player's own scope, so they end together with that
            // player.
            player?.scope?.launch {
                // track player state
                player.events.playbackEvents.filterNot { it.currentActive == null }.onEach {playbackEvent ->
                    state = state.transition(trackScreen, playbackEvent.currentActive?.isLive() == true)
                }.launchIn(this)
                // track syvavel
                features.syvaVel.stateEmitter.filterIsInstance<SyvavelState.Show>()
                    .onEach { syvavel ->
                        state = state.trackEnd(trackScreen)
                    }.launchIn(this)
            }
        }.launchIn(viewModel.viewModelScope)
    }

    /**
     * Initialized at construction, before attach can run; logs nothing until an activity is
     * attached.
     */
    private val trackScreen: (Int) -> Unit = { trackingRes ->
        val activity = activity
        if (activity != null) {
            analyticsApi.logScreen(activity, activity.getString(trackingRes))
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // Visibility only changes the state while in Player; other states ignore it.
        state = state.update(trackScreen, visible)
    }
}

internal sealed class PlayerScreenState {

    open fun update(
        trackScreen: (screen: Int) -> Unit,
        visible: Boolean,
    ): PlayerScreenState = this

    /**
     * Example: InitialState with live true logs the live screen and becomes LiveState; live false
     * then logs the player screen and gives Player(false).
     */
    open fun transition(
        trackScreen: (screen: Int) -> Unit,
        live: Boolean,
    ): PlayerScreenState {
        return if (live) {
            trackScreen(R.string.analytics_screen_player_live)
            LiveState
        } else {
            trackScreen(R.string.analytics_screen_player)
            Player(false)
        }
    }

    open fun trackEnd(
        logFunction: (screen: Int) -> Unit,
    ): EndedState {
        logFunction(R.string.analytics_screen_player_end_poster)
        return EndedState
    }

    object InitialState : PlayerScreenState()
    object EndedState : PlayerScreenState() {
        override fun trackEnd(logFunction: (screen: Int) -> Unit): EndedState = this
    }

    object LiveState: PlayerScreenState() {
        /**
         * Staying live keeps the same state and logs nothing.
         */
        override fun transition(
            trackScreen: (screen: Int) -> Unit,
            live: Boolean,
        ): PlayerScreenState = if (live) this else super.transition(trackScreen, live)
    }

    data class Player(
        val showsMoreContent: Boolean,
    ) : PlayerScreenState() {
        /**
         * Example: Player(false) with visible true logs the more-content screen and becomes
         * Player(true); a second true logs nothing.
         */
        override fun update(
            trackScreen: (screen: Int) -> Unit,
            visible: Boolean,
        ) : PlayerScreenState = if (showsMoreContent != visible) {
            trackScreen(
                if (visible) R.string.analytics_screen_player_more_content else R.string.analytics_screen_player,
            )
            copy(
                showsMoreContent = visible,
            )
        } else this

        /**
         * Non-live events keep this state, so showsMoreContent survives them.
         */
        override fun transition(
            trackScreen: (screen: Int) -> Unit,
            live: Boolean,
        ): PlayerScreenState = if (live) super.transition(trackScreen, live) else this
    }
}
