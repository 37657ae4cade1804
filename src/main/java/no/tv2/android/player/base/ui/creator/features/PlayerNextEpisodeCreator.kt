/*
 * Builds the next-episode overlay for the player and keeps it in step with the next-up state.
 * build creates the view through the factory and routes the view's actions into the UI session's
 * event stream. It then collects featureManager.nextEpisode.stateFlow in the session's state
 * scope. Each state goes first to the view's handleEvent, and after that the view's resulting
 * visibility is reported to featureManager.uiEventManager. isViewOnTop remembers the last reported
 * value, so the manager only hears about real changes.
 */
package no.tv2.android.player.base.ui.creator.features

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import app.services.PlayerUIFeatureManager
import kotlinx.coroutines.launch
import app.nextup.state.NextUpAction
import app.nextup.state.NextUpState
import no.amedia.direktesport.R
import app.player.view.PlayerViewCreator
import app.ui.layout.ViewComponent
import player.ui3.PlayerUiSession
import kotlin.time.Duration.Companion.seconds

class PlayerNextEpisodeCreator(
    private val featureManager: PlayerUIFeatureManager,
    private val viewFactory: ((Context) -> PlayerNextEpisodeView),
) : ViewComponent() {
    /**
     * Last visibility passed to uiEventManager; it starts false, so nothing is reported until the
     * view first becomes visible.
     */
    private var isViewOnTop = false

    override val defaultSettings: PlayerViewCreator.NamedItem = PlayerNextEpisodeKey()

    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): View {
        val view = viewFactory(context)
        // Must be set before any state arrives, because subclasses reading eventHandler before it
        // is assigned would throw on the lateinit property.
        view.eventHandler = { action -> uiSession.events.dispatch(action) }
        view.setTag(R.id.player_ignore_visibility_changes)
        uiSession.state.launch {
            featureManager.nextEpisode.stateFlow.collect { nextUpState ->
                view.handleEvent(nextUpState)
                // Runs after handleEvent so the visibility read here is the one produced by the
                // state just applied.
                notifyViewOnTopWhenChange(view.visibility == View.VISIBLE)
            }
        }
        return view
    }

    private fun notifyViewOnTopWhenChange(onTop: Boolean) {
        if (onTop != isViewOnTop) {
            featureManager.uiEventManager.setVisible(onTop)
            isViewOnTop = onTop
        }
    }

    abstract class PlayerNextEpisodeView(context: Context) : FrameLayout(context) {
        lateinit var eventHandler: (NextUpAction) -> Unit
            internal set
        /**
         * Holds the animator most recently started by startCountdown, so subclasses can reach it
         * later.
         */
        var countdownAnimator: ValueAnimator? = null
        abstract fun handleEvent(nextUpState: NextUpState)

        // Fills the button's progress layer over the remaining seconds.
        fun startCountdown(remainingSeconds: Int, btnNextEpisode: Button) {
            // The button background must be a LayerDrawable with a layer of id
            // android.R.id.progress, or the cast or lookup fails.
            val button: LayerDrawable = btnNextEpisode.background as LayerDrawable
            val progress = button.findDrawableByLayerId(android.R.id.progress)

            // Drawable levels run from 0 to 10000, so the progress layer goes from empty to full
            // over the animation. A negative remaining time becomes 0 ms, and for example 8
            // seconds gives an 8000 ms fill.
            countdownAnimator = ValueAnimator.ofInt(0, 10000).apply {
                addUpdateListener { animation ->
                    progress.level = animation.animatedValue as Int
                }
                duration =
                    (if (remainingSeconds < 0) 0 else remainingSeconds).seconds.inWholeMilliseconds
            }.also { it.start() }
        }

        // Sizes the view to fit the countdown text next to its first compound drawable.
        fun TextView.setMinWithForCountdown() {
            // Width is the horizontal padding, plus the drawable padding, plus the width of the
            // first relative compound drawable (0 when none), plus the measured width of the two
            // countdown strings joined together.
            layoutParams.width = paddingLeft + paddingRight + compoundDrawablePadding + (compoundDrawablesRelative.firstOrNull()?.intrinsicWidth ?: 0) + paint.measureText(
                context.getString(R.string.header_next_episode_countdown_large) +
                    context.getString(R.string.header_next_episode_countdown_seconds)
            ).toInt()
        }
    }
}
