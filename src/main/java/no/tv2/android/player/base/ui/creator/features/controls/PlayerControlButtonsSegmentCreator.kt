/*
 * Builds the row of playback control buttons and keeps the subtitle position in step with it.
 * build gets the layout from the injected factory and installs a visibility listener on it. The
 * listener turns the row's top edge into a relative subtitle height for the player view. build
 * also starts a collector in the UI session's scope that records when the mid-roll sponsor state
 * is visible. The layout calls the listener when it is shown or hidden and when its bounds change,
 * so subtitles sit above the controls while the row shows.
 */
package no.tv2.android.player.base.ui.creator.features.controls

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.flow.collectIn
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.ui.layout.ViewGroupComponent
import app.pip.PipController
import app.pip2.PipState
import app.services.PlayerUIFeatureManager
import app.services.PlayerUiEvent
import app.services.PlayerUiEventManager
import player.ui3.PlayerUiSession
import normefen.MidSponsUiState
import app.transition.TransitionContainer
import app.player.view.PlayerViewCreator

class PlayerControlButtonsSegmentCreator(
    private val featureManager: PlayerUIFeatureManager,
    private val pipStateSource: PipController? = null,
    private val viewFactory: (Context) -> PlayerControlButtonsLayout
) : ViewGroupComponent() {
    /**
     * Returned as defaultSettings, so this creator is known by the name "playback".
     */
    private val segmentKey = PlaybackSegmentKey()
    override fun createView(context: Context) = viewFactory.invoke(context)

    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): PlayerControlButtonsLayout {
        val viewGroup = super.build(context, components, uiSession) as PlayerControlButtonsLayout // unsafe but its still viewfactory
        // The second argument is the row's top edge in pixels. propagateVisibility and onLayout
        // pass the view's top position here, not a translation.
        viewGroup.visibilityListener = { isVisible, translationY ->
            val value = pipStateSource?.pipState?.value
            val midAdsForcedBottom = value is PipState.PipOpening
                || value is PipState.InPipMode
                || viewGroup.midAdsForceSubtitleToBottom

            val relativeY = if (isVisible && viewGroup.rootView.height > 0 && !midAdsForcedBottom) {
                // Example: with a root height of 1000 and a top of 400 this gives 0.6. A top of
                // 800 gives 0.2, which is raised to the 0.35 floor. The height check prevents a
                // division by zero before the first layout.
                val calculated = 1f - (translationY.toFloat() / viewGroup.rootView.height)
                if (calculated < 0.35f) 0.35f else calculated
            } else {
                // Null is sent instead of a position while the row is hidden, during PiP opening
                // or PiP mode, or while the mid sponsor flag is set.
                null
            }
            uiSession.playerSession.getExoPlayerView()?.setRelativeSubtitleYPosition(relativeY)
        }

        // The collector only updates the flag and does not call the listener. The new value takes
        // effect on the next visibility or layout change.
        uiSession.state.launch {
            collectIn(featureManager.normeFenDataCollector.midStateEmitter.asStateFlow().onEach {
                viewGroup.midAdsForceSubtitleToBottom = it is MidSponsUiState.MidVisibleState
            })
        }
        return viewGroup
    }

    override val defaultSettings: PlayerViewCreator.NamedItem
        get() = segmentKey

    class PlaybackSegmentKey : PlayerViewCreator.NamedItem {
        override val name = "playback"
    }

    abstract class PlayerControlButtonsLayout(
        private val uiEventManager: PlayerUiEventManager,
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : LinearLayout(context, attrs, defStyleAttr), TransitionContainer {

        var midAdsForceSubtitleToBottom = false
        var visibilityListener: (isVisible: Boolean, top: Int) -> Unit = { _, _ -> }

        /**
         * Installs the same calculation, reading this layout's own flag and root view. Calling it
         * after build replaces the listener that build set.
         */
        fun attachUISession(uiSession: PlayerUiSession, pipStateSource: PipController? = null) {
            visibilityListener = { isVisible, translationY ->
                val value = pipStateSource?.pipState?.value
                val midAdsForcedBottom = value is PipState.PipOpening
                    || value is PipState.InPipMode
                    || midAdsForceSubtitleToBottom

                val relativeY = if (isVisible && rootView.height > 0 && !midAdsForcedBottom) {
                    val calculated = 1f - (translationY.toFloat() / rootView.height)
                    if (calculated < 0.35f) 0.35f else calculated
                } else {
                    null
                }
                uiSession.playerSession.getExoPlayerView()?.setRelativeSubtitleYPosition(relativeY)
            }
        }
        override val notifyChildrenVisibilityChange = true
        override fun propagateVisibility(delay: Long, visible: Boolean) {
            isVisible = visible
            visibilityListener(visible, top)
            applyTransitionVisibility(this, visible, delay)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            super.onLayout(changed, l, t, r, b)
            // Recomputes only when the bounds actually changed, not on every layout pass.
            if (changed) {
                visibilityListener(isVisible, t)
            }
        }

        override fun requestChildFocus(child: View?, focused: View?) {
            super.requestChildFocus(child, focused)
            // Every focus change inside the row dispatches PlaybackEnded through uiEventManager.
            uiEventManager.dispatchEvent(PlayerUiEvent.PlaybackEnded)
        }

        companion object
    }
}
