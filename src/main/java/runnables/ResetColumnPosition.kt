package runnables

import androidx.leanback.widget.picker.Picker

/**
 * Snaps one picker column back onto its current value, without animation.
 */
class ResetColumnPosition(private val picker: Picker, private val column: Int) : Runnable {
    override fun run() {
        picker.setColumnValue(column, picker.getColumnAt(column).currentValue, false)
    }
}
