/*
 * Presents subsection header rows: it inflates tv_row_subsection_header, requires the
 * subsection_text view and keeps it as the label. On bind, it sets that label to the item's
 * subsection header text. It does not register views with accessibility focus management.
 */
package app.ui.listener

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.bindings.cards.FrameLabelAltBinding
import app.views.ViewLookup
import no.amedia.direktesport.R

class SubSectionHeaderPresenter : BindingRowPresenter<FrameLabelAltBinding, Any>() {
    override fun getBinding(layoutInflater: LayoutInflater): FrameLabelAltBinding {
        val view = layoutInflater.inflate(R.layout.tv_row_subsection_header, null, false)
        // A missing subsection_text view throws, and the message names the ID's resource.
        val subsectionText = ViewLookup.findChildView(R.id.subsection_text, view) as TextView?
        if (subsectionText == null) {
            val resourceName = view.resources.getResourceName(R.id.subsection_text)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return FrameLabelAltBinding(view as FrameLayout, subsectionText)
    }

    override fun bindRow(holder: BindingViewHolder, item: Any) {
        // The item must be a SubSectionHeaderRow; other row types throw on this cast.
        val categoryItem = item as SubSectionHeaderRow
        holder.binding.labelText.setText(categoryItem.item.subSectionHeader)
    }

}
