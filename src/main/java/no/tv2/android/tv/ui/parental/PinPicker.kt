/*
 * A leanback picker that takes a four-digit pin, with one column per digit, showing a dash or a
 * masked star unless accessibility mode is on. Number keys set the selected column and move on to
 * the next one; clicks also advance, and on the last column both paths end in
 * pinListener.onPinEntered through the click listener. setSelectedColumn reveals only the selected
 * column's digit, and dispatchKeyEvent hides every digit again before passing other key events to
 * the picker. getPinInput reads the digits back and centerColumns resets them.
 */
package no.tv2.android.tv.ui.parental

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.picker.Picker
import androidx.leanback.widget.picker.PickerColumn
import no.amedia.direktesport.R
import runnables.ResetColumnPosition

class PinPicker @JvmOverloads constructor(
    context: Context?,
    attributeSet: AttributeSet?,
    defStyle: Int = 0,
) : Picker(context, attributeSet, defStyle) {

    var pinListener: PinListener? = null
    var accessibilityEnabled = false
    private var forceFocus = false
    /**
     * Kept separately so the concrete CircularPickerColumn objects can be read back after
     * setColumns.
     */
    private val circularColumns: ArrayList<PickerColumn> = ArrayList()

    init {
        for (i in 0 until AMOUNT_OF_CODE_DIGITS) {
            circularColumns.add(CircularPickerColumn())
        }
        isActivated = true
        isFocusable = true
        isFocusableInTouchMode = true
        setSeparator("")
        setColumns(circularColumns)
        val container = getChildAt(0) as ViewGroup
        for (i in 0 until AMOUNT_OF_CODE_DIGITS) {
            val column = circularColumns[i] as CircularPickerColumn
            // Each column starts at (99 + 1) / 2 = 50, whose label digit is 50 % 10 = 0, and its
            // child view gets the pin item foreground.
            setColumnValue(i, (column.maxValue + 1) / 2, false)
            val child = container.getChildAt(i)
            child.foreground = ContextCompat.getDrawable(context!!, R.drawable.tv_bg_pin_item)
        }

        setOnClickListener {
            // A click on the last column completes the pin; on any other column the selection
            // moves on to the next one.
            val nextColumn = selectedColumn + 1
            // With four columns, a click on column 3 gives nextColumn 4, which equals columnsCount
            // and completes the pin.
            if (nextColumn == columnsCount) {
                pinListener?.onPinEntered()
            } else {
                selectedColumn = nextColumn
                onRequestFocusInDescendants(FOCUS_FORWARD, null)
            }
        }
    }

    /**
     * Digits are handled on key up only. Top-row and numpad codes map to 0–9 by offset, so
     * KEYCODE_7 minus KEYCODE_0 gives 7.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP) {
            val keyCode = event.keyCode

            var value: Int = INVALID_VALUE

            if (keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9) {
                value = keyCode - KeyEvent.KEYCODE_0
            } else if (keyCode in KeyEvent.KEYCODE_NUMPAD_0..KeyEvent.KEYCODE_NUMPAD_9) {
                value = keyCode - KeyEvent.KEYCODE_NUMPAD_0
            }

            if (value != INVALID_VALUE) {
                val pickerColumn = getSelectedColumn()
                // The column value is set to the digit itself, with no animation, so getPinInput's
                // % 10 returns it unchanged.
                setColumnValue(pickerColumn, value, false)

                if (pickerColumn + 1 < columnsCount) {
                    selectedColumn = pickerColumn + 1
                    onRequestFocusInDescendants(FOCUS_FORWARD, null)
                } else {
                    // On the last column, callOnClick runs the click listener, which fires
                    // onPinEntered because selectedColumn + 1 equals columnsCount.
                    callOnClick()
                }
                return true
            }
        }

        // Reached only by events that are not digit key-ups. Unless accessibility is on, a
        // ResetColumnPosition is posted for each column, so it runs after this event has been
        // handled.
        if (!accessibilityEnabled) {
            resetColumnPositions()
        }

        // Walks up from the focused view until this picker is reached.
        val activity = context as? Activity
        if (activity != null) {
            val focused = activity.currentFocus
            if (focused != null) {
                var child: View? = focused
                while (child != null && child != this) {
                    child = child.parent as? View
                }
            }
        }
        // Nothing in this class clears the flag, so from this point on hasFocus always returns
        // true.
        forceFocus = true

        // Masks every digit; the picker reveals one again when it calls setSelectedColumn.
        for (i in 0 until columnsCount) {
            val column = getColumnAt(i) as CircularPickerColumn
            column.revealed = false
        }
        return super.dispatchKeyEvent(event)
    }

    override fun hasFocus(): Boolean {
        return forceFocus || super.hasFocus()
    }

    /**
     * Only the chosen column is revealed. selected is set to true here and never reset, so a
     * column that has been visited shows "*" rather than "-" whenever it is not revealed.
     */
    override fun setSelectedColumn(pickerColumn: Int) {
        for (i in 0 until columnsCount) {
            val column = getColumnAt(i) as CircularPickerColumn
            column.revealed = pickerColumn == i
        }
        (getColumnAt(pickerColumn) as CircularPickerColumn).selected = true
        super.setSelectedColumn(pickerColumn)
    }

    private fun resetColumnPositions() {
        for (i in 0 until columnsCount) {
            post(ResetColumnPosition(this, i))
        }
    }

    /**
     * Moves every column back to its middle value and selects the first column.
     */
    fun centerColumns() {
        isActivated = false
        for (i in 0 until AMOUNT_OF_CODE_DIGITS) {
            val column = circularColumns[i] as CircularPickerColumn
            // Animated here, unlike the unanimated centring done in init.
            setColumnValue(i, (column.maxValue + 1) / 2, true)
        }
        selectedColumn = 0
        isActivated = true
    }

    /**
     * Appends one digit per column in column order, with value % 10 mapping the 0–99 range to a
     * digit. For example, a column at 57 contributes 7 and the centred 50 contributes 0.
     */
    fun getPinInput(): String {
        val stringBuilder = StringBuilder()

        for (column in circularColumns) {
            val index = (column as CircularPickerColumn).currentValue
            val digit = index % 10
            stringBuilder.append(digit)
        }
        return stringBuilder.toString()
    }

    /**
     * Always reports the activated count, whether or not the picker is activated.
     */
    override fun getVisibleItemCount(): Float {
        return activatedVisibleItemCount
    }

    interface PinListener {
        fun onPinEntered()
    }

    /**
     * Declared inner so that labels can read the picker's accessibilityEnabled.
     */
    inner class CircularPickerColumn : PickerColumn() {

        var selected: Boolean = false
        var revealed: Boolean = false

        init {
            minValue = 0
            maxValue = 99
            labelFormat = "%d"
        }

        /**
         * If neither selected nor accessibility is set, the label is "-". If the column is
         * selected but not revealed, it is "*". If it is revealed, or accessibility is on, the
         * label is value % 10 formatted with "%d", so a value of 23 shows "3".
         */
        override fun getLabelFor(value: Int): CharSequence {
            var text: CharSequence = "-"
            if (selected || accessibilityEnabled) {
                text = if (revealed || accessibilityEnabled) {
                    super.getLabelFor(value % 10)
                } else {
                    "*"
                }
            }
            return text
        }
    }

    companion object {
        private const val AMOUNT_OF_CODE_DIGITS = 4
        private const val INVALID_VALUE = -1
    }
}
