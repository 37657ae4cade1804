/*
 * Builds the player's top container layout and gives it an animator that slides it vertically when
 * it is shown or hidden. A configurable initializer then adjusts the layout. The default settings
 * item wraps the constructor's reference string.
 */
package app.player.features

import android.content.Context
import android.view.ViewGroup
import app.ui.layout.ViewGroupComponent
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import no.tv2.android.player.base.ui.creator.features.PlayerUITopContainerLayout
import app.player.view.PlayerViewCreator
import transition.VisibilityAnimator

class TopContainerCreator(
    reference: String = ""
) : ViewGroupComponent() {
    var viewState: VisibilityAnimator = object : VisibilityAnimator {
        // Showing slides the header down from one height above its place, hiding slides it back up.
        override fun animateVisibility(view: View, visible: Boolean, animationDuration: Long) {
            // The height is read when the animation starts. For a height of 120, showing animates
            // translationY from -120 to 0, and hiding animates it from 0 to -120.
            val (from, to) = if (visible) -view.height.toFloat() to 0f else 0f to -view.height.toFloat()
            ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to).apply {
                duration = animationDuration
                interpolator = AccelerateDecelerateInterpolator()
            }.start()
        }
    }

    /**
     * Applied to each newly created layout before it is returned.
     */
    var initializer: PlayerUITopContainerLayout.() -> Unit = {}

    private val provider = StringIdHolder(reference)
    override val defaultSettings: PlayerViewCreator.NamedItem get() = provider

    override fun createView(context: Context): ViewGroup {
        // The animator is passed in at creation, so reassigning viewState afterwards only affects
        // layouts created later.
        val layout = PlayerUITopContainerLayout(context, null, 0, viewState)
        initializer.invoke(layout)
        return layout
    }
}
