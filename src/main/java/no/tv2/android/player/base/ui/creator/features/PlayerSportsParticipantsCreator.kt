/*
 * Builds the follow-team/player overlay, which offers two participants, and connects it to the
 * feature manager. `build` gives the view an image loader and handlers, and each selection is
 * tracked in analytics before the manager receives it together with the session. A coroutine
 * collects the participants state and drops nulls. It stores each value on the view, logs a poster
 * view and shows the view for Show, and hides it for anything else. The nested view binds its
 * listeners once, but it refreshes names and images on every show.
 */
package no.tv2.android.player.base.ui.creator.features

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.layout.ViewComponent
import app.player.view.PlayerViewCreator
import app.player.view.PlayerViewCreator.NamedItem
import app.drawable.ProgressStripDrawable
import edit.EditClickDispatcher
import app.presentation.UiHelpers
import app.glide2.SumoImageLoader as ImageLoader
import keys.FeedKeyListener
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.services.PlayerUIFeatureManager
import no.amedia.direktesport.R
import participants.ParticipantSelection
import participants.ParticipantsState
import player.ui3.PlayerUiSession
import app.transition.TransitionContainer

class PlayerSportsParticipantsCreator(
    val featureManager: PlayerUIFeatureManager,
    private val uiHelpers: UiHelpers,
    private val viewFactory: (context: Context) -> SportsParticipantView
) : ViewComponent() {

    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): View {
        val sportsParticipantsView = viewFactory(context)
        // `imageLoader` is `lateinit` and used by `show`, so it must be set before the collector
        // can deliver a Show.
        sportsParticipantsView.imageLoader = uiHelpers.imageConfig()
        // Every selection is forwarded together with this session, even ones that
        // `trackPosterClick` does not log.
        sportsParticipantsView.eventHandler = { selection ->
            trackPosterClick(selection)
            featureManager.onSportsParticipantSelected(selection, uiSession)
        }
        sportsParticipantsView.controlsHandler = { isOnTop -> notifyViewOnTopWhenChange(isOnTop) }

        uiSession.state.launch {
            // Null states never reach the view; only non-null values update it.
            featureManager.sportsParticipantsCollector.state.filterNotNull().collect { participantsState ->
                sportsParticipantsView.state = participantsState
                if (participantsState is ParticipantsState.Show) {
                    // Logged on every Show that is collected, including repeated ones.
                    trackPosterShown()
                    sportsParticipantsView.show(participantsState)
                } else {
                    sportsParticipantsView.hide()
                }
            }
        }

        return sportsParticipantsView
    }

    private fun notifyViewOnTopWhenChange(isOnTop: Boolean) {
        featureManager.uiEventManager.setVisible(isOnTop)
    }

    /**
     * Empty becomes "close" and Participant becomes its name, for example a participant named
     * "Lyn" logs "Lyn". Any other selection produces null and is not logged.
     */
    fun trackPosterClick(selection: ParticipantSelection) {
        val buttonValue = when (selection) {
            ParticipantSelection.Empty -> "close"
            is ParticipantSelection.Participant -> selection.name
            else -> null
        }
        if (buttonValue != null) {
            uiHelpers.analyticsController.logPosterClick(
                uiHelpers.textHelper.formatString(R.string.sports_participants_title),
                "follow_team_player",
                buttonValue
            )
        }
    }

    private fun trackPosterShown() {
        uiHelpers.analyticsController.logPosterShown(
            uiHelpers.textHelper.formatString(R.string.sports_participants_title),
            "follow_team_player"
        )
    }

    override val defaultSettings: NamedItem get() = featureKey
    private val featureKey = SportsParticipantsFeatureKey()
    internal class SportsParticipantsFeatureKey : NamedItem {
        override val name: String = "sports_participants"
    }

    /**
     * Subclasses supply two image views, two buttons, the close button and the countdown text.
     * This base class handles binding, the countdown strip and the fades, and it starts as GONE.
     */
    abstract class SportsParticipantView(context: Context) : FrameLayout(context), TransitionContainer {
        lateinit var eventHandler: (ParticipantSelection) -> Unit
            internal set
        lateinit var controlsHandler: (Boolean) -> Unit
            internal set
        lateinit var imageLoader: ImageLoader
        /**
         * Set by the collector before `show` is called. The participant-1 listener reads the names
         * and ids from it.
         */
        internal var state: ParticipantsState = ParticipantsState.Hidden
        /**
         * Records the last visible flag passed to `propagateVisibility`.
         */
        private var shouldShow: Boolean = true

        /**
         * Cancels the pending dismiss, fades to 0 over 400 ms, and sets GONE only once the fade
         * ends.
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
         * Acts only while state is Show: visible=true with the view VISIBLE hides it, and
         * visible=false with the view not VISIBLE shows it again from the stored state. Hidden is
         * ignored.
         */
        override fun propagateVisibility(duration: Long, visible: Boolean) {
            shouldShow = visible
            when (state) {
                is ParticipantsState.Show -> {
                    if (visible && visibility == VISIBLE) {
                        hide()
                    } else if (!shouldShow && visibility != VISIBLE) {
                        // The explicit cast is needed because `state` is a mutable property and
                        // cannot be smart-cast.
                        show(state as ParticipantsState.Show)
                    }
                }
                ParticipantsState.Hidden -> {
                }
            }
        }

        /**
         * The parameter shadows the property, so `this.state` means the stored one. `show` never
         * stores its argument.
         */
        fun show(state: ParticipantsState.Show) {
            // The background becomes the lazy drawable on the first call, so listeners are bound
            // only once.
            if (textCountdown.background != progressVisibleDrawable) {
                textCountdown.background = progressVisibleDrawable
                // Close reports Empty, fades out, resets the countdown and sets state to Hidden
                // without waiting for the collector.
                buttonClose.setOnClickListener {
                    eventHandler(ParticipantSelection.Empty)
                    hide()
                    countdownSeconds = 10
                    this.state = ParticipantsState.Hidden
                }
                buttonParticipant1.setOnClickListener {
                    // The listeners are bound once, so the participant is read from the current state.
                    val shown = this.state as? ParticipantsState.Show ?: return@setOnClickListener
                    eventHandler(ParticipantSelection.Participant(shown.participantName1, shown.participantId1))
                    // Moving to Hidden stops `propagateVisibility` from reacting; the view is not
                    // faded here.
                    this.state = ParticipantsState.Hidden
                }
                buttonParticipant2.setOnClickListener(EditClickDispatcher(this, 5))
                buttonClose.setOnKeyListener(FeedKeyListener(1, this))
                // Pressing down from close moves focus to the player_settings view.
                buttonClose.nextFocusDownId = R.id.player_settings
            }
            // Starting at alpha 0 with the view VISIBLE makes the animation a fade-in from
            // transparent.
            alpha = INITIAL_VALUE.toFloat()
            
            visibility = VISIBLE
            updateCountdown()

            // Close gets focus and an accessibility focus event, so keys and screen readers start
            // there.
            buttonClose.requestFocus()
            buttonClose.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)

            // Unlike the listeners, texts and images are set on every show, so a new Show replaces
            // the names and pictures.
            buttonParticipant1.text = state.participantName1
            buttonParticipant2.text = state.participantName2

            imageLoader.loadImageUrl(imageParticipant1, state.participantImage1, true)
            imageLoader.loadImageUrl(imageParticipant2, state.participantImage2, true)

            // The countdown is refreshed again once the fade-in finishes.
            animate()
                .setDuration(400)
                .alpha(1f)
                .withEndAction { updateCountdown() }
                .start()
        }

        /**
         * Starts at 10, and close resets it to 10. `updateCountdown` maps it to the strip and
         * label, e.g. 10 gives progress 1.0 and "10s".
         */
        private var countdownSeconds = 10
        @SuppressLint("SetTextI18n")
        fun updateCountdown() {
            // Layer 1 is the reversed strip, and the cast relies on the layer order below.
            val progressDrawable: ProgressStripDrawable = progressVisibleDrawable.getDrawable(1) as ProgressStripDrawable
            progressDrawable.setProgress(countdownSeconds / 10f)
            textCountdown.text = "${countdownSeconds}s"
        }

        /**
         * Built once without locking on first use. Layer 0 is a faint full track at alpha 25, and
         * layer 1 is the reversed strip whose progress changes. The width is 15 dp converted to
         * pixels.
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

        abstract val imageParticipant1: ImageView
        abstract val imageParticipant2: ImageView

        abstract val buttonParticipant1: Button
        abstract val buttonParticipant2: Button

        abstract val buttonClose: View

        abstract val textCountdown: TextView

        override val notifyChildrenVisibilityChange = true

        /**
         * `hide` removes this callback first, so a queued dismiss is cancelled by any earlier
         * hide.
         */
        private val dismissRunnable: Runnable = Runnable { hide() }

        /**
         * Starts GONE so the overlay takes no space until a Show arrives.
         */
        init {
            visibility = View.GONE
        }

        companion object {
            private const val INITIAL_VALUE = 0
        }
    }
}
