/*
 * Creates the frame that holds the player controls. The frame's measured height follows heights
 * reported by the scroll view, through the HeightListener callback, minus a bottom offset. The
 * offset is fixed when the view is created, from whether the playback data has a timestamp.
 * Visibility changes go through the transition container with the Gone strategy, and a
 * ControlsTouchListener bound to the frame handles touches.
 */
package no.tv2.android.player.base.ui.creator.features

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.player.features.ControlsTouchListener
import app.transition.TransitionContainer
import app.ui.extensions.getPixelSize
import app.ui.layout.ViewGroupComponent
import no.amedia.direktesport.R
import app.player.view.PlayerViewCreator.NamedItem
import playback.state.hasTimestamp
import playback2.PlaybackData
import transition.VisibilityStrategy

class PlayerControlsFrameCreator(private val playbackData: PlaybackData) : ViewGroupComponent() {

    override fun createView(context: Context): ViewGroup =
        PlayerControlsFrameLayout(context).apply {
            // Playback with a timestamp uses the shows margin; any other playback uses the default
            // margin. The value is read only once, here.
            controlsBottomOffset = if (playbackData.hasTimestamp()) {
                context.getPixelSize(R.dimen.player_controls_shows_bottom_margin)
            } else {
                context.getPixelSize(R.dimen.player_controls_default_bottom_margin)
            }
        }

    override val defaultSettings = ControlsFrameKey()

    class PlayerControlsFrameLayout(context: Context) : FrameLayout(context),
        TransitionContainer, PlayerScrollCreator.PlayerScrollView.HeightListener {

        // This field holds the last reported height despite its name. It is used only to skip
        // repeated reports of the same height.
        private var layoutWidth = 0
        // This field holds the height to measure with: the reported height minus
        // controlsBottomOffset. It stays 0 until the first report, so until then the frame
        // measures at an exact height of 0.
        private var measuredWidth = 0

        init {
            clipChildren = false
            setOnTouchListener(ControlsTouchListener(this))
        }

        // Subtracted from the reported height to get the height the layout is measured with
        internal var controlsBottomOffset: Int = 0

        // For example, a report of 600 with an offset of 48 stores 552. Sending 600 again changes
        // nothing.
        override fun onHeightChanged(height: Int) {
            if (layoutWidth != height) {
                layoutWidth = height
                measuredWidth = height - controlsBottomOffset
            }
        }

        private val visibilityState = VisibilityStrategy.Gone

        override fun propagateVisibility(duration: Long, visible: Boolean) {
            applyVisibilityTransition(this, visibilityState, visible, duration)
        }

        // The width spec from the parent is passed through unchanged. The height is always forced
        // to exactly the stored value, whatever the parent asks for.
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY))
        }

        override val notifyChildrenVisibilityChange: Boolean
            get() = true

    }

    class ControlsFrameKey : NamedItem {
        override val name: String
            get() = ""
    }
}
