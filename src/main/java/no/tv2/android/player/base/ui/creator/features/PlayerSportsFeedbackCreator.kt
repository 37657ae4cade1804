/*
 * Builds the sports-feedback overlay for the player and connects it to the feature manager.
 * `build` creates the view through the injected factory. It sends each user event to analytics
 * first and then to the feature manager, and it passes the view's on-top flag to the UI event
 * manager. A coroutine in the session state collects the feedback state flow, stores each value on
 * the view, and shows the view for Show and hides it for anything else. The nested view owns its
 * click listeners, the countdown strip and the 400 ms fades.
 */
package no.tv2.android.player.base.ui.creator.features

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.b_2
import androidx.core.content.ContextCompat
import app.ui.layout.ViewComponent
import app.player.view.PlayerViewCreator
import app.player.view.PlayerViewCreator.NamedItem
import app.drawable.ProgressStripDrawable
import app.sports.feedback.Difficulty as FeedbackDifficulty
import app.sports.feedback.FeedbackEvent
import app.sports.feedback.FeedbackState
import app.player.features.SportsFeedbackKeyListener
import app.presentation.UiHelpers
import kotlinx.coroutines.launch
import app.services.PlayerUIFeatureManager
import no.amedia.direktesport.R
import player.ui3.PlayerUiSession
import app.transition.TransitionContainer
import app.util3.ViewRunnable

class PlayerSportsFeedbackCreator(
    val featureManager: PlayerUIFeatureManager,
    private val uiHelpers: UiHelpers,
    private val viewFactory: (context: Context) -> SportsFeedbackView
) : ViewComponent() {

    /**
     * The handlers are `lateinit`, so they must be set here, before the view is returned; reading
     * one unset throws UninitializedPropertyAccessException.
     */
    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): View {
        val sportsFeedbackView = viewFactory(context)
        // Analytics runs before the feature manager sees the event. Every event is forwarded,
        // including states that are neither Idle nor Feedback.
        sportsFeedbackView.eventHandler = { event ->
            when (event) {
                // The close button sends Idle, so Idle is logged as a close click.
                FeedbackState.Idle -> logClose()
                is FeedbackState.Feedback -> logFeedback(event.level)
                else -> Unit
            }
            featureManager.onSportsFeedbackEvent(event)
        }
        sportsFeedbackView.controlsHandler = { isOnTop -> notifyViewOnTopWhenChange(isOnTop) }

        // Collection runs inside the session state's coroutine scope, so it ends when that scope
        // is cancelled.
        uiSession.state.launch {
            featureManager.sportsFeedbackCollector.stateFlow.collect { feedbackState ->
                sportsFeedbackView.state = feedbackState
                // Any value other than Show hides the view, so a repeated Hide just runs the
                // fade-out again.
                if (feedbackState is FeedbackEvent.Show) sportsFeedbackView.show() else sportsFeedbackView.hide()
            }
        }

        return sportsFeedbackView
    }

    /**
     * Passed unchanged to every poster-click log; it stays null unless a caller sets it.
     */
    var posterId: Long? = null

    fun logClose() {
        uiHelpers.analyticsController.logPosterClick(
            uiHelpers.textHelper.formatString(R.string.sports_feedback_title),
            uiHelpers.textHelper.formatString(R.string.analytics_value_poster_sports_feedback),
            uiHelpers.textHelper.formatString(R.string.analytics_value_button_close),
            posterId
        )
    }

    /**
     * Each difficulty maps to one fixed lowercase button value. The `when` has no else branch, so
     * a new difficulty will not compile until it gets a branch here.
     */
    fun logFeedback(difficulty: FeedbackDifficulty) {
        uiHelpers.analyticsController.logPosterClick(
            uiHelpers.textHelper.formatString(R.string.sports_feedback_title),
            uiHelpers.textHelper.formatString(R.string.analytics_value_poster_sports_feedback),
            when (difficulty) {
                FeedbackDifficulty.DIFFICULT -> "hard"
                FeedbackDifficulty.MEDIUM -> "medium"
                FeedbackDifficulty.EASY -> "easy"
            },
            posterId
        )
    }

    private fun notifyViewOnTopWhenChange(isOnTop: Boolean) {
        featureManager.uiEventManager.setVisible(isOnTop)
    }

    /**
     * The getter returns the same key instance each time, and the feature is identified by the
     * name "sports_feedback".
     */
    override val defaultSettings: NamedItem get() = featureKey
    private val featureKey = SportsFeedbackFeatureKey()
    internal class SportsFeedbackFeatureKey : NamedItem {
        override val name: String = "sports_feedback"
    }

    /**
     * Subclasses supply the four buttons and the countdown text. This base class binds the
     * listeners, draws the progress strip, runs the fades and starts the view as GONE.
     */
    abstract class SportsFeedbackView(context: Context) : FrameLayout(context), TransitionContainer {
        /**
         * Only code in this module can assign it, and `build` does so before the view is returned.
         */
        lateinit var eventHandler: (FeedbackState) -> Unit
            internal set
        lateinit var controlsHandler: (Boolean) -> Unit
            internal set
        /**
         * Holds the last collected value. The close button resets it to Hide locally, and
         * `propagateVisibility` reads it.
         */
        internal var state: FeedbackEvent = FeedbackEvent.Hide
        var shouldShow: Boolean = true

        /**
         * Cancels any pending `dismissRunnable`, then fades alpha to 0 over 400 ms. The view
         * becomes GONE only when the fade ends, so it keeps its space while fading out.
         */
        fun hide() {
            removeCallbacks(dismissRunnable)
            animate()
                .setDuration(400)
                .alpha(INITIAL_VALUE.toFloat())
                .withEndAction { visibility = GONE }
                .start()
        }

        /**
         * Acts only while state is Show. For example, visible=true with the view VISIBLE hides it,
         * and visible=false with the view not VISIBLE shows it again. In the Hide state nothing
         * happens, and `duration` is not used.
         */
        override fun propagateVisibility(duration: Long, visible: Boolean) {
            shouldShow = visible
            when (state) {
                is FeedbackEvent.Show -> {
                    if (visible && visibility == VISIBLE) {
                        hide()
                    } else if (!shouldShow && visibility != VISIBLE) {
                        show()
                    }
                }
                FeedbackEvent.Hide -> {
                }
            }
        }

        /**
         * After the first show, the background is the lazy drawable, so this check binds listeners
         * only once and later shows skip rebinding.
         */
        fun show() {
            if (textCountdown.background != progressVisibleDrawable) {
                textCountdown.background = progressVisibleDrawable
                // Close reports Idle, fades out, resets the countdown to 10 and sets state to Hide
                // without waiting for the collector.
                buttonClose.setOnClickListener {
                    eventHandler(FeedbackState.Idle)
                    hide()
                    countdownSeconds = 10
                    state = FeedbackEvent.Hide
                }
                buttonDifficult.setOnClickListener { answer(FeedbackDifficulty.DIFFICULT) }
               buttonMedium.setOnClickListener { answer(FeedbackDifficulty.MEDIUM) }
               buttonEasy.setOnClickListener { answer(FeedbackDifficulty.EASY) }
               buttonClose.setOnKeyListener(SportsFeedbackKeyListener(this))
               // Close takes focus first, and pressing down from it moves focus to the
               // player_settings view.
               buttonClose.nextFocusDownId = R.id.player_settings
            }
            // The view is made VISIBLE at alpha 0, so the 400 ms animation fades it in from fully
            // transparent.
            alpha = INITIAL_VALUE.toFloat()
            visibility = VISIBLE
            updateCountdown()
            // Focus plus the focused accessibility event put key and screen-reader navigation on
            // the close button first.
            buttonClose.requestFocus()
            buttonClose.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            animate()
                .setDuration(400)
                .alpha(1f)
                .withEndAction(ViewRunnable(this, 11))
                .start()
        }

        /**
         * Starts at 10 and is reset to 10 by close and by each answer. `updateCountdown` turns it
         * into the strip fraction and the label.
         */
        private var countdownSeconds = 10

        /** An answer goes to the event handler and restarts the countdown. */
        private fun answer(level: FeedbackDifficulty) {
            // Unlike close, an answer does not hide the view or change state.
            eventHandler(FeedbackState.Feedback(level))
            countdownSeconds = 10
        }
        @SuppressLint("SetTextI18n")
        fun updateCountdown() {
            // Layer 1 is the reversed strip, and the cast depends on the layer order built below.
            // The fraction is countdownSeconds / 10: 10 gives 1.0 and "10s", and 5 gives 0.5 and
            // "5s".
            val progressDrawable: ProgressStripDrawable = progressVisibleDrawable.getDrawable(1) as ProgressStripDrawable
            progressDrawable.setProgress(countdownSeconds / 10f)
            textCountdown.text = "${countdownSeconds}s"
        }

        /**
         * LazyThreadSafetyMode.NONE means no locking, so the drawable must first be touched from a
         * single thread. Layer 0 is a faint full strip at alpha 25 that serves as the track. Layer
         * 1 is the reversed strip whose progress is updated. The width is 15 dp in pixels, for
         * example 45 px at density 3.
         */
        private val progressVisibleDrawable: LayerDrawable by lazy(LazyThreadSafetyMode.NONE) {
            val brandingIconColor = ContextCompat.getColor(context, R.color.branding_icon)
            val backgroundStripWidth = 15f * resources.displayMetrics.density
            LayerDrawable(
                arrayOf(
                    ProgressStripDrawable(context).apply {
                        color = brandingIconColor
                        progress = 1f
                        start()
                        width = backgroundStripWidth
                        alpha = 25
                    },
                    ProgressStripDrawable(context).apply {
                        color = brandingIconColor
                        progress = 1f
                        start()
                        reverse()
                        width = backgroundStripWidth
                    }
                )
            )
        }

        abstract val buttonDifficult: View
        abstract val buttonMedium: View
        abstract val buttonEasy: View
        abstract val buttonClose: View

        abstract val textCountdown: TextView

        override val notifyChildrenVisibilityChange = true

        /**
         * Every `hide` removes this from the view's pending callbacks.
         */
        val dismissRunnable: Runnable = b_2(this, 5)

        /**
         * Starts GONE so it takes no layout space until the first `show`.
         */
        init {
            visibility = View.GONE
        }

        companion object {
            private const val INITIAL_VALUE = 0
        }
    }
}
