/*
 * Builds an AlertDialog with one radio button per quality name. Each button is tagged with its
 * position minus one and is checked when that tag equals `selected`. A click only stores the
 * tapped button's tag in selectedIndex. The stored callback and that index are left for the
 * listeners attached to the Save and Abort buttons.
 */
package app.quality

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import no.amedia.direktesport.R

class QualitySelectionDialog {
    companion object

    internal class QualityOptionsDialog(
        context: FragmentActivity,
        qualities: Array<String>,
        selected: Int,
        callback: (Boolean, Int) -> Unit
    ) : View.OnClickListener {
        val callback: (Boolean, Int) -> Unit
        val dialog: AlertDialog
        /**
         * Holds -1 until an option is clicked; after that it holds the clicked option's tag.
         */
        var selectedIndex = -1
        private val optionButtons = ArrayList<RadioButton>()

        init {
            this.callback = callback
            val view = View.inflate(context,
                R.layout.dialog_quality_selection, null)
            val radioGroup = view.findViewById<ViewGroup>(R.id.root)
            val attributes = intArrayOf(android.R.attr.selectableItemBackground)
            val typedArray = context
                .theme
                .obtainStyledAttributes(attributes)
            // The fallback is 0 if the theme does not define selectableItemBackground; the typed
            // array is recycled straight after this one read.
            val backgroundRes = typedArray.getResourceId(0, 0)
            typedArray.recycle()
            val inflater = LayoutInflater.from(context)
            var index = 0
            for (quality in qualities) {
                // Inflated with attachToRoot false, so the layout params come from radioGroup, and
                // the button is added only after it is fully set up.
                val radioButton = inflater.inflate(R.layout.item_radio, radioGroup, false) as RadioButton
                radioButton.setBackgroundResource(backgroundRes)
                // Generated ids keep the buttons' ids distinct from one another.
                radioButton.id = View.generateViewId()
                radioButton.text = quality
                radioButton.isEnabled = true
                radioButton.isFocusable = true
                radioButton.setOnClickListener(this)
                optionButtons.add(radioButton)
                // Options are tagged with their position minus one, so the first option is -1
                radioButton.isChecked = index - 1 == selected
                // Example: qualities ["a", "b", "c"] with selected 0 give tags -1, 0 and 1, and
                // "b" is checked.
                radioButton.tag = index - 1
                radioGroup.addView(radioButton)
                index++
            }
            dialog = AlertDialog.Builder(context, R.style.AlertTheme)
                .setTitle(R.string.quality_title)
                .setPositiveButton(R.string.save, SaveClickListener(this))
                .setNegativeButton(R.string.abort, AbortClickListener(this))
                .setView(view)
                .create()
        }

        override fun onClick(view: View) {
            // Record new selection, but do not execute callback
            selectedIndex = view.tag as Int
        }
    }
}
