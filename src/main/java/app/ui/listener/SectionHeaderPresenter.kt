/*
 * Presents section header rows: it inflates tv_row_section_header, keeps its section_text view as
 * the label, and on bind sets that view to the item's header text. While a row is attached, its
 * label is registered with the accessibility focus manager, and it is removed again on detach.
 */
package app.ui.listener

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.bindings.cards.FrameLabelBinding
import app.controllers.AccessibilityFocusManager
import app.views.ViewLookup
import no.amedia.direktesport.R

class SectionHeaderPresenter(private val accessibilityController: AccessibilityFocusManager) : BindingRowPresenter<FrameLabelBinding, Any>() {
    override fun getBinding(layoutInflater: LayoutInflater): FrameLabelBinding {
        val view = layoutInflater.inflate(R.layout.tv_row_section_header, null, false)
        val sectionText = ViewLookup.findChildView(R.id.section_text, view) as TextView?
        if (sectionText == null) {
            val resourceName = view.resources.getResourceName(R.id.section_text)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // section_text becomes labelText, the view that bind, attach and detach all use.
        return FrameLabelBinding(view as FrameLayout, sectionText)
    }

    override fun bindRow(holder: BindingViewHolder, item: Any) {
        // The item must be a SectionHeaderRow; any other row type throws on this cast.
        val categoryItem = item as SectionHeaderRow
        holder.binding.labelText.setText(categoryItem.item.sectionHeader)
    }

    override fun onHolderAttached(viewHolder: BindingViewHolder) {
        val sectionText = viewHolder.binding.labelText
        accessibilityController.addView(sectionText)
    }

    /**
     * This removes the exact view that onHolderAttached added, so the registration ends when the
     * row leaves the window.
     */
    override fun onHolderDetached(viewHolder: BindingViewHolder) {
        val sectionText = viewHolder.binding.labelText
        accessibilityController.removeView(sectionText)
    }

}
