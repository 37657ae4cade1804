/*
 * Turns gesture callbacks into player actions: plain taps call onSingleTap, taps on the outer
 * thirds become Rewind or FastForward events, and flings become swipes on swipeSetup. A double tap
 * on a side starts seeking. Further side taps within 1000 ms of the previous seek keep seeking.
 * lastTapTime and ignoreNextDown carry this state between callbacks.
 */
package gesture

import android.content.Context
import android.graphics.Point
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.WindowManager
import app.player.controls2.PlayerUIOnSwipeSetup
import playercontrols.PlayerControlEvent

class SwipeGestureListener(
    context: Context,
    val onSingleTap: () -> Unit,
    val onSideTap: (PlayerControlEvent) -> Unit,
    private val swipeSetup: PlayerUIOnSwipeSetup
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Stays 0 until the first side tap, so no earlier tap falls inside the 1000 ms window.
     */
    private var lastTapTime = 0L
    private var ignoreNextDown = false
    /**
     * Measured once at construction and used for every tap afterwards.
     */
    private val screenSize = Point().also {
        val windowManager: WindowManager = context.getSystemService(
            Context.WINDOW_SERVICE
        ) as WindowManager
        windowManager.defaultDisplay.getRealSize(it)
    }

    // Taps on the left or right third of the screen are reported as side taps
    private fun handleSideTap(event: MotionEvent): Boolean {
        return when {
            // With a width of 1920, x below 640 rewinds, x above 1280 fast-forwards, and x from
            // 640 to 1280 returns false.
            event.x < screenSize.x * (1f / 3f) -> {
                lastTapTime = System.currentTimeMillis()
                onSideTap(PlayerControlEvent.Rewind(event))
                true
            }

            event.x > screenSize.x * (2f / 3f) -> {
                lastTapTime = System.currentTimeMillis()
                onSideTap(PlayerControlEvent.FastForward(event))
                true
            }

            else -> false
        }
    }

    override fun onSingleTapConfirmed(motionEvent: MotionEvent): Boolean = true.also {
        // Outside the window the side check is never evaluated, so a lone tap never seeks; inside
        // it, a side tap seeks and suppresses onSingleTap.
        if (System.currentTimeMillis() - lastTapTime >= 1_000 || handleSideTap(motionEvent).not()) {
            onSingleTap()
        }
    }

    override fun onDown(motionEvent: MotionEvent): Boolean = when {
        ignoreNextDown -> false.also { ignoreNextDown = false }
        System.currentTimeMillis() - lastTapTime < 1000 -> handleSideTap(motionEvent).not()
        else -> true
    }

    override fun onDoubleTap(motionEvent: MotionEvent): Boolean =
        handleSideTap(motionEvent).also { if (it) ignoreNextDown = true }

    override fun onFling(
        downEvent: MotionEvent,
        flingEvent: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        try {
            val result: Float = flingEvent.getY() - downEvent.getY()
            val result2: Float = flingEvent.getX() - downEvent.getX()
            // The larger axis wins: dx -250, dy 80 and velocityX -600 give onSwipeLeft. A
            // horizontal fling under either threshold does nothing rather than falling through to
            // the vertical case.
            when {
                Math.abs(result2) > Math.abs(result) -> {
                    if (Math.abs(result2) > 100.0f && Math.abs(velocityX) > 100.0f) {
                        if (result2 > 0.0f) {
                            swipeSetup.onSwipeRight()
                        } else {
                            swipeSetup.onSwipeLeft()
                        }
                    }
                }

                Math.abs(result) > 100.0f && Math.abs(velocityY) > 100.0f -> {
                    if (result > 0.0f) {
                        swipeSetup.onSwipeBottom()
                    } else {
                        swipeSetup.onSwipeTop()
                    }
                }
            }
        } catch (e: Exception) {
            l40.a_2.a.f(e, "Failed to capture fling events")
        }
        // Returns false whether or not a swipe was reported.
        return false
    }
}
