/*
 * An overlay that handles double-tap style seek events. It starts hidden. Each event makes it
 * visible and first recomputes the seek step, ripple setting and icons from the SeekStep option.
 * It then plays a ripple and icon on the matching side and calls selectTrack with a negative step
 * for rewind or a positive one for fast forward.
 */
package no.tv2.android.lib.player.ui.creator.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import media.playback.events.VideoPlayer
import playercontrols.PlayerControlEvent
import playercontrols.PlayerEventListener
import playercontrols.SeekStep
import no.amedia.direktesport.R
import java.util.concurrent.TimeUnit

class PlayerUIGestureControlsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
    private val player: VideoPlayer? = null,
    private val playerUIComponentSkipGestureSetup: SeekStep = SeekStep.SeekStepAuto,
) : LinearLayout(context, attrs, defStyleAttrs), PlayerEventListener {

    /**
     * These four fields are rewritten on every onEvent before they are used, so they always follow
     * the current option and playback position.
     */
    private var rippleEnabled: Boolean = true
    /**
     * Stays 0 until a step is set. In the auto and default modes it keeps its old value when there
     * is no player or controls.
     */
    private var seekSeconds: Int = 0
    private var leftIconRes: Int? = null
    private var rightIconRes: Int? = null
    private var rippleJob: Job? = null

    init {
        // Hidden until the first event arrives, and hidden from accessibility services together
        // with its children.
        this.visibility = GONE
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        LayoutInflater.from(context).inflate(R.layout.surface_controls_layout, this, true)
    }

    override fun onEvent(actionType: PlayerControlEvent) {
        this.visibility = VISIBLE
        // Custom step options skip the ripple and icons. SeekStep.Custom adds the ripple and its
        // own drawables. Auto picks both from the playback position.
        if (playerUIComponentSkipGestureSetup is SeekStep.SeekStepOption.CustomStep) {
            rippleEnabled = false
            seekSeconds = playerUIComponentSkipGestureSetup.stepSeconds
            leftIconRes = null
            rightIconRes = null
        } else if (playerUIComponentSkipGestureSetup is SeekStep.SeekStepOption.SeekStepDefault) {
            rippleEnabled = false
            updateSeekSeconds()
            leftIconRes = null
            rightIconRes = null
        } else if (playerUIComponentSkipGestureSetup is SeekStep.Custom) {
            rippleEnabled = true
            seekSeconds = playerUIComponentSkipGestureSetup.stepSeconds
            leftIconRes = playerUIComponentSkipGestureSetup.rewindDrawableRes
            rightIconRes = playerUIComponentSkipGestureSetup.fastForwardDrawableRes
        } else if (playerUIComponentSkipGestureSetup == SeekStep.SeekStepAuto) {
            rippleEnabled = true
            updateSeekSeconds()
            // With no player or controls, the icons keep their previous values and are null at
            // first, so no icon is shown.
            player?.getPlaybackControls()?.apply {
                when {
                    // For example, a position of 300000 ms is at least 180000 and below 600000, so
                    // it gets the 15-second icons and, from updateSeekSeconds, a 15-second step.
                    position < shortDurationMillis -> {
                        leftIconRes = R.drawable.ic_player_10l
                        rightIconRes = R.drawable.ic_player_10r
                    }

                    position < longDurationMillis -> {
                        leftIconRes = R.drawable.ic_player_15l
                        rightIconRes = R.drawable.ic_player_15r
                    }

                    else -> {
                        leftIconRes = R.drawable.ic_player_30l
                        rightIconRes = R.drawable.ic_player_30r
                    }
                }
            }
        }
        when (actionType) {
            is PlayerControlEvent.Rewind -> {
                showRipple(actionType.motionEvent, findViewById<FrameLayout>(R.id.leftRipple))
                leftIconRes?.let {
                    showIcon(findViewById<ImageView>(R.id.rewindButton), it)
                }
                // The sign carries the direction: rewind passes the negated step, for example -15.
                player?.selectTrack(-seekSeconds)
            }

            is PlayerControlEvent.FastForward -> {
                showRipple(actionType.motionEvent, findViewById<FrameLayout>(R.id.rightRipple))
                rightIconRes?.let {
                    showIcon(findViewById<ImageView>(R.id.fastForwardButton), it)
                }
                player?.selectTrack(seekSeconds)
            }
        }
    }

    /**
     * The layout's background must be a RippleDrawable, or the cast fails. The hotspot is the
     * touch point relative to the layout. Without an event, it is the layout's centre.
     */
    fun showRipple(event: MotionEvent?, layout: FrameLayout) {
        if (rippleEnabled) {
            val rippleLocation = intArrayOf(0, 0)
            layout.getLocationOnScreen(rippleLocation)
            event?.apply {
                (layout.background as RippleDrawable).setHotspot(
                    rawX - rippleLocation[0],
                    rawY - rippleLocation[1],
                )
            } ?: (layout.background as RippleDrawable).setHotspot(
                layout.width.div(2f),
                layout.height.div(2f),
            )

            // Setting the pressed state and then clearing it makes the ripple play once, as for a
            // quick tap.
            layout.background.state = intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled)
            layout.background.state = intArrayOf()

            // Cancelling the previous job first means only the latest tap's hide timer runs.
            rippleJob?.cancel()
            rippleJob = CoroutineScope(Dispatchers.Main).launch {
                HideAfterTimeoutCoroutine(this@PlayerUIGestureControlsView)
            }
        }
    }

    /**
     * Uses the same thresholds as the auto icons: below 3 minutes the step is 10 s, below 10
     * minutes 15 s, and otherwise 30 s.
     */
    fun updateSeekSeconds() {
        player?.getPlaybackControls()?.let {
            val position = it.position
            seekSeconds = when {
                position < shortDurationMillis -> 10
                position < longDurationMillis -> 15
                else -> 30
            }
        }
    }

    companion object {
        /**
         * These are 180000 ms and 600000 ms, compared against the playback position in
         * milliseconds.
         */
        private val shortDurationMillis = TimeUnit.MINUTES.toMillis(3)
        private val longDurationMillis = TimeUnit.MINUTES.toMillis(10)

        @JvmStatic
        fun showIcon(imageView: ImageView, @DrawableRes icon: Int) {
            imageView.setImageResource(icon)
            imageView.animate().alpha(1f).setDuration(100)
            if (imageView.drawable is Animatable) {
                (imageView.drawable as Animatable).start()
            }
        }
    }

}
