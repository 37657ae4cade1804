/*
 * Builds the pre/post sponsor overlay and drives it from the sponsor UI states of
 * featureManager.normeFenDataCollector. Each state passes through updateState, which calls
 * setSponsVisible on the view. updateVisibility then combines that flag with the suppression set
 * by propagateVisibility and shows or hides the view. Every actual change sends a SponsVisibility
 * event back, and notifyViewOnTopWhenChange turns it into an offset and event for uiEventManager.
 * All other view events go to the UI session.
 */
package no.tv2.android.player.base.ui.creator.features

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.services.PlayerUIFeatureManager
import app.services.PlayerUiEvent as ViewOnTopEvent
import app.services.PlayerUiEventManager as ViewOnTopHandler
import app.flow.launchCollect
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import app.cast5.MediaHelper
import no.amedia.direktesport.R
import app.pip.PipController
import app.pip2.PipState
import app.player.view.PlayerViewCreator
import normefen.PrePostSponsUiState
import app.ui.layout.ViewComponent
import app.presentation.UiHelpers
import player.ui3.PlayerUiSession
import app.transition.TransitionContainer

class PlayerPrePostNormeFenCreator(
    val featureManager: PlayerUIFeatureManager,
    private val uiHelpers: UiHelpers,
    private val pipSource: PipController? = null,
    private val viewFactory: (Context) -> PlayerNormeFenView,
) : ViewComponent() {
    private var isViewOnTop = false

    override val defaultSettings: PlayerViewCreator.NamedItem = MediaHelper()

    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): View {
        val view = viewFactory(context)

        // SponsVisibility stays inside this creator to drive the on-top report; every other event
        // is dispatched to the session.
        view.eventHandler = { event ->
            if (event is PlayerNormeFenView.NormeFenEvent.SponsVisibility) {
                notifyViewOnTopWhenChange(view, event.visible)
            } else {
                uiSession.events.dispatch(event)
            }
        }

        val normeFenDataCollector = featureManager.normeFenDataCollector

        // Because this is a StateFlow, the collector receives the current state at once, so the
        // view is set up without waiting for a new emission.
        val buildJob = normeFenDataCollector.prePostStateEmitter.asStateFlow()
            .onEach { updateState(view, it) }
        launchCollect(uiSession.state, buildJob)
        return view
    }

    /**
     * Reports only changes against isViewOnTop. When on top, the offset is the spons margin-top
     * plus height; for example 8px and 60px give Spons(68f), followed by VisibilityChanged(false).
     * When not on top, the offset is Hidden followed by Idle.
     */
    fun notifyViewOnTopWhenChange(view: PlayerNormeFenView, onTop: Boolean) {
        if (onTop != isViewOnTop) {
            val viewOnTopHandler = featureManager.uiEventManager
            val topOffset: ViewOnTopHandler.UiState = if (onTop) {
                val height = view.context.resources.getDimension(R.dimen.player_spons_pre_pro_height)
                ViewOnTopHandler.UiState.Spons(
                    view.context.resources.getDimension(R.dimen.player_spons_pre_pro_margin_top) + height
                )
            } else {
                ViewOnTopHandler.UiState.Hidden
            }
            viewOnTopHandler.visible = topOffset
            viewOnTopHandler.dispatchEvent(
                if (topOffset != ViewOnTopHandler.UiState.Hidden) ViewOnTopEvent.VisibilityChanged(false) else ViewOnTopEvent.Idle
            )
            isViewOnTop = onTop
        }
    }

    fun updateState(view: PlayerNormeFenView, state: PrePostSponsUiState) {
        // Picture-in-picture overrides the sponsor state: the view is hidden even while Show is
        // emitted.
        val pipState = pipSource?.pipState?.value
        if (pipState is PipState.InPipMode) {
            view.setSponsVisible(false)
        } else if (state is PrePostSponsUiState.Show) {
            val imageUrl = state.sponsAd.image
            // Reload only when the view was hidden or the image changed
            if (view.visibility != View.VISIBLE ||
                view.imageSpons.getTag(de.ixravan.mobile.R.id.image) != imageUrl
            ) {
                // Shown before the image loads, so the visibility event and on-top report go out
                // first.
                view.setSponsVisible(true)
                // Stores the URL for the comparison above, so repeated Show states with the same
                // image do not reload it.
                view.imageSpons.setTag(de.ixravan.mobile.R.id.image, imageUrl)
                uiHelpers.imageConfig().loadImageUrl(view.imageSpons, imageUrl, false)
            }
        } else if (state is PrePostSponsUiState.Hide) {
            view.setSponsVisible(false)
        }
    }

    abstract class PlayerNormeFenView(
        context: Context,
    ) : FrameLayout(context), TransitionContainer {
        companion object {
            private const val AUTO_HIDE_DELAY_MILLIS = 5000L
        }

        /**
         * Set by propagateVisibility. While the container reports visible, the sponsor view stays
         * hidden even when sponsVisible is true.
         */
        private var suppressed = false
        private var sponsVisible = false
        /**
         * Read when the button fade-out ends: focus moves back to imageSpons only while playing.
         */
        var playing = true

        init {
            tag = R.id.player_ignore_visibility_changes
            setBackgroundResource(R.drawable.bg_player_spons)
        }

        lateinit var eventHandler: (NormeFenEvent) -> Unit
            internal set

        abstract val btnPlaySpons: AppCompatImageButton
        abstract val imageSpons: ImageView

        /**
         * Hides the button immediately, without animation, once the auto-hide delay has passed.
         */
        private val hideRunnable =
            Runnable {
                btnPlaySpons.alpha = 0f
            }

        /**
         * Removing the pending hide first keeps only one auto-hide scheduled and restarts its
         * timer. A visible button fades out. A hidden one fades in from 0, takes focus and is
         * hidden again after 5000 ms.
         */
        fun toggleButton() {
            btnPlaySpons.removeCallbacks(hideRunnable)
            if (btnPlaySpons.alpha != 0f) {
                btnPlaySpons
                    .animate()
                    .alpha(0f)
                    .withEndAction { if (playing) imageSpons.requestFocus() }
                    .start()
            } else {
                btnPlaySpons.alpha = 0f
                btnPlaySpons.animate().alpha(1f).start()

                btnPlaySpons.requestFocus()
                btnPlaySpons.postDelayed(
                    hideRunnable,
                    AUTO_HIDE_DELAY_MILLIS
                )
            }
        }

        override val notifyChildrenVisibilityChange = true

        override fun propagateVisibility(
            duration: Long,
            visible: Boolean,
        ) {
            suppressed = visible
            updateVisibility()
        }

        fun updateVisibility() {
            // For example, sponsVisible true and suppressed false gives show; any other
            // combination hides.
            val shouldShow =
                sponsVisible && !suppressed

            val isShowing = visibility == View.VISIBLE
            if (isShowing != shouldShow) {
                if (shouldShow) {
                    // Alpha is zeroed before the view becomes visible so the fade-in starts from
                    // fully transparent.
                    alpha = 0f
                    isVisible = true

                    // The delay is set on the same view animator that the next call starts, so the
                    // fade-in begins 500 ms after showing.
                    animate()
                        .startDelay = 500L
                    animate()
                        .alpha(1f)
                        .start()
                } else {
                    // Hiding cancels running fades and the pending auto-hide so they no longer act
                    // on the gone view.
                    isGone = true

                    animate().cancel()
                    btnPlaySpons.animate().cancel()
                    btnPlaySpons.removeCallbacks(hideRunnable)
                }

                // An event is sent on every change, including hiding through
                // setSponsVisible(false).
                eventHandler(NormeFenEvent.SponsVisibility(shouldShow))
            }
        }

        fun setSponsVisible(visible: Boolean) {
            sponsVisible = visible
            updateVisibility()
        }

        sealed class NormeFenEvent : app.player.events2.PlayerEvent {
            data class SponsVisibility(val visible: Boolean) : NormeFenEvent()

            object Hidden : NormeFenEvent()
        }
    }
}
