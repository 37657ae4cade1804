/*
 * Rewind and fast-forward control events, each optionally carrying the touch MotionEvent that
 * caused it.
 */
package playercontrols

import android.view.MotionEvent

sealed class PlayerControlEvent {
    data class Rewind(val motionEvent: MotionEvent? = null) : PlayerControlEvent()
    data class FastForward(val motionEvent: MotionEvent? = null) : PlayerControlEvent()
}
