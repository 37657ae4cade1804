/*
 * Drives the go-to-live poster from the feature manager's go-to-live state stream. Each emitted
 * state is applied to the view on the main dispatcher: the view fades in or out, analytics are
 * logged, and a countdown coroutine held in creator.job is managed. A Show state starts a fresh
 * countdown that refreshes the view text every 250 ms. Timeout and Hidden cancel that countdown,
 * and Timeout may also dispatch a forced redirect through the session's events.
 */
package app.player.features

import android.os.Bundle
import android.view.View
import gotolive.GoToLiveState
import gotolive.PlayerState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.creator.features.PlayerGoToLiveCreator
import player.ui3.PlayerUiSession
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class GoToLiveListener(private val creator: PlayerGoToLiveCreator,
                             private val view: PlayerGoToLiveCreator.PlayerGoToLiveView,
                             private val playerContext: PlayerUiSession) {

    /**
     * Suspends while collecting the state flow. Cancelling the caller's coroutine stops further
     * state handling, but it does not stop a countdown already held in creator.job, because that
     * countdown runs in the session's own scope.
     */
    suspend fun listen() {
        creator.featureManager.goToLive.stateFlow.collect { goToLiveState ->
            withContext(creator.featureManager.coroutineDispatchers.main) {
                view.goToLiveState = goToLiveState

                // Hidden and Timeout both hide the poster; only Show makes it visible.
                val show = when (goToLiveState) {
                    GoToLiveState.Hidden, is GoToLiveState.Timeout -> false
                    is GoToLiveState.Show -> true
                }

                if (goToLiveState is GoToLiveState.Show) {
                    view.title = goToLiveState.title
                    view.updateTexts()
                }
                // Only transitions act here. A Show that arrives while the view is already visible
                // does not rerun the 400 ms fade-in or the reset, and a non-Show that arrives
                // while the view is hidden does not call fadeOut again.
                if (view.visibility != View.VISIBLE && show) {
                    view.visibility = View.VISIBLE
                    view.animate().setDuration(400).alpha(1f)
                    view.reset()
                } else if (view.visibility == View.VISIBLE && show.not()) {
                    view.fadeOut()
                }

                creator.notifyViewOnTopWhenChange(goToLiveState is GoToLiveState.Show)

                when (goToLiveState) {
                    is GoToLiveState.Show -> {
                        creator.uiHelpers.analyticsController.logPosterShown(
                            "",
                            creator.uiHelpers.textHelper.formatString(R.string.analytics_value_poster_continue_watching)
                        )
                        // The image loads only when the state carries one and the view exposes an
                        // image view.
                        goToLiveState.image?.let { image ->
                            view.imageView?.let {
                                creator.uiHelpers.imageConfig()
                                    .loadImageUrl(it, image, false)
                            }
                        }
                        // Cancelling first keeps a single countdown alive, so a new Show replaces
                        // the timer of an earlier one rather than stacking with it.
                        creator.job?.cancel()
                        // The countdown is launched in the session's state scope, not the
                        // collector's, so it keeps running after this emission is handled until a
                        // later state cancels it.
                        creator.job = playerContext.state.launch {
                            val startTimeMillis = System.currentTimeMillis()
                            // Ticks every 250 ms to refresh the remaining countdown
                            (0..Int.MAX_VALUE).asFlow().onEach {
                                // Each range element waits 250 ms before it reaches collect, so
                                // the first refresh comes after a quarter second and the range
                                // acts as an effectively endless ticker.
                                delay(250)
                            }.collect {
                                withContext(creator.featureManager.coroutineDispatchers.main) {
                                    // Remaining seconds are the state's countdown minus the whole
                                    // seconds elapsed since launch. For example, countDownSeconds
                                    // 10 after 2600 ms gives 2 elapsed seconds and 10 - 2 = 8.
                                    // With no countDownSeconds the ticker still runs but leaves
                                    // the text alone.
                                    goToLiveState.countDownSeconds?.let { countDownSeconds ->
                                        val c =
                                            countDownSeconds - (System.currentTimeMillis() - startTimeMillis).toDuration(
                                                DurationUnit.MILLISECONDS
                                            ).inWholeSeconds.toInt()
                                        view.updateTexts(c)
                                    }
                                }
                            }
                        }
                    }
                    is GoToLiveState.Timeout -> {
                        creator.job?.cancel()
                        val analytics = creator.uiHelpers.analyticsController
                        val posterName =
                            creator.uiHelpers.textHelper.formatString(R.string.analytics_value_poster_continue_watching)
                        val bundle = Bundle()
                        bundle.putString(analytics.getString(R.string.analytics_key_posterTitle), "")
                        bundle.putString(analytics.getString(R.string.analytics_key_posterName), posterName)
                        analytics.logEvent(R.string.analytics_poster_timeout, bundle)
                        // A redirect happens only when the state asks for it; otherwise the
                        // timeout is only logged.
                        if (goToLiveState.forceRedirect) {
                            playerContext.events.dispatch(
                                PlayerState.ForceRedirect(goToLiveState.assetId)
                            )
                        }
                    }

                    GoToLiveState.Hidden -> {
                        creator.job?.cancel()
                    }
                }
            }
        }
    }
}
