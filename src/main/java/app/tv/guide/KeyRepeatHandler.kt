/*
 * Turns a held up or down key on a VerticalGridView into extra focus moves. A press held at least
 * two seconds queues one or four delayed messages. FocusMoveHandler then moves focus one step per
 * message, in the direction stored in this object's fields.
 */
package app.tv.guide

import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.VerticalGridView
import app.timeline.CategoryState

/**
 * Moves the focus of the grid repeatedly while the up or down key is held down.
 */
class KeyRepeatHandler(private val gridView: VerticalGridView) : BaseGridView.d_2 {

    private val handler = FocusMoveHandler(this)
    private var repeating = false
    private var repeatDelayMs = 0L
    private var focusDirection = 0

    override fun a(event: KeyEvent) {
        // Clearing first means each event replaces the moves queued by the previous one; a
        // non-vertical key or a short press just cancels them.
        handler.removeMessages(MSG_REPEAT_FOCUS)
        if (event.keyCode != KeyEvent.KEYCODE_DPAD_UP &&
                event.keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
            return
        }
        val timePressed = event.eventTime - event.downTime
        val shouldApply = timePressed >= REPEAT_THRESHOLDS[0] && !event.isCanceled
        if (shouldApply) {
            focusDirection = if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP)
                View.FOCUS_UP
            else
                View.FOCUS_DOWN

            var nMessages = REPEAT_COUNTS[0]
            var i = 1
            // Index 0 counts from 2000 ms inclusive, later thresholds only when strictly exceeded:
            // held 3000 ms gives 1 message, held 6000 ms gives 4.
            while (i < REPEAT_THRESHOLDS.size && REPEAT_THRESHOLDS[i] < timePressed) {
                nMessages = REPEAT_COUNTS[i]
                i++
            }
            if (event.action == KeyEvent.ACTION_DOWN) {
                // Average time per repeat so far, e.g. 6000 ms held over 120 repeats gives 50 ms;
                // up events keep the previous value.
                repeatDelayMs = timePressed / event.repeatCount
                repeating = true
            } else {
                repeating = false
            }
            for (j in 0 until nMessages) {
                // Spreads the moves over the delay without reaching its end: with 50 ms and 4
                // messages they fire at 0, 10, 20 and 30 ms.
                handler.sendEmptyMessageDelayed(MSG_REPEAT_FOCUS, repeatDelayMs * j / (nMessages + 1L))
            }
        } else {
            repeating = false
        }
    }

    private class FocusMoveHandler(listener: KeyRepeatHandler) : CategoryState<KeyRepeatHandler>(listener) {
        override fun handleMessage(msg: Message, listener: KeyRepeatHandler) {
            if (msg.what == MSG_REPEAT_FOCUS) {
                val currentFocus = listener.gridView.findFocus()
                if (DEBUG) Log.d(TAG, currentFocus!!.toString())
                if (currentFocus != null) {
                    val nextFocus = currentFocus.focusSearch(listener.focusDirection)
                    // A null or unchanged result means no further view lies in that direction, so
                    // focus is left as is.
                    if (nextFocus != null && nextFocus !== currentFocus) {
                        nextFocus.requestFocus(listener.focusDirection)
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "OnRepeatedKeyListener"
        const val DEBUG = false

        // Millisecond thresholds for sending key repeat messages.
        // If a key is held for REPEAT_THRESHOLDS[i],
        // then REPEAT_COUNTS[i] repeat key messages are generated,
        // interpolating between the current time and (current time + repeat delay).
        val REPEAT_THRESHOLDS = intArrayOf(2000, 5000)
        val REPEAT_COUNTS = intArrayOf(1, 4)
        private const val MSG_REPEAT_FOCUS = 1000
    }
}
