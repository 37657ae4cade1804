/*
 * Wraps the player settings content in a FrameLayout that is not focusable, clickable or important
 * for accessibility. The frame fires a close action when the user scrolls it away. build attaches
 * closeSettingsListener, which dispatches PlaybackStopped on the player session's events.
 * onScrolled fires this listener once per scroll-away and re-arms when the scroll returns to zero.
 * Hiding uses the Gone visibility strategy.
 */
package no.tv2.android.player.base.ui.creator.features.controls

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.player.events2.PlayerEvent
import app.ui.layout.ViewGroupComponent
import no.tv2.android.player.base.ui.creator.features.PlayerScrollCreator
import player.ui3.PlayerUiSession
import app.transition.TransitionContainer
import app.player.view.PlayerViewCreator
import transition.VisibilityStrategy

class PlayerSettingsWrapperCreator : ViewGroupComponent() {
    private val segmentKey = EmptySegmentKey()
    override fun createView(context: Context) = PlayerSettingsWrapperFrameLayout(context)

    override fun build(
        context: Context,
        components: Set<PlayerViewCreator<out View>>,
        uiSession: PlayerUiSession
    ): PlayerSettingsWrapperFrameLayout {

        // The listener is set here, right after the view is built. closeSettingsListener is
        // lateinit, so invoking it before it is assigned would throw.
        return (super.build(context, components, uiSession) as PlayerSettingsWrapperFrameLayout).also {
            it.closeSettingsListener = {
                uiSession.playerSession.events.dispatch(PlayerEvent.PlaybackStopped)
            }
        }
    }

    override val defaultSettings: PlayerViewCreator.NamedItem
        get() = segmentKey

    class EmptySegmentKey : PlayerViewCreator.NamedItem {
        override val name = ""
    }

    @SuppressLint("ViewConstructor")
    class PlayerSettingsWrapperFrameLayout(context: Context) : FrameLayout(
        context
    ),
        TransitionContainer, PlayerScrollCreator.PlayerScrollView.ScrollListener {
        val containerVisibilityStrategy = VisibilityStrategy.Gone

        init {
            // Keeps the wrapper out of accessibility, focus and clicks so that only its content
            // takes part.
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            isFocusable = false
            isClickable = false
        }

        override val notifyChildrenVisibilityChange = true
        var closeSettingsFired = false
        lateinit var closeSettingsListener: () -> Unit
        override fun onScrolled(scrollX: Int) {
            // Example: a scroll to 12 with populated content fires once. Further positive scrolls
            // are ignored until the scroll position is back to 0.
            if (!closeSettingsFired && scrollX > 0) {
                // Fires only if the first child's first child is a ViewGroup with at least one
                // child; a missing or non-group view counts as zero.
                if (((getChildAt(0) as? ViewGroup)?.getChildAt(0)?.let { (it as? ViewGroup)?.childCount } ?: 0) > 0) {
                    closeSettingsListener.invoke()
                    closeSettingsFired = true
                }
            } else if (scrollX == 0) {
                closeSettingsFired = false
            }
        }

        override fun propagateVisibility(delay: Long, visible: Boolean) {
            applyVisibilityTransition(this, containerVisibilityStrategy, visible, delay)
        }
    }
}
