/*
 * Presents the empty-state row: it inflates tv_row_empty, checks that the description view exists,
 * wraps the root in a ContainerBinding, and binds nothing per item.
 */
package app.ui.listener

import android.view.LayoutInflater
import android.widget.LinearLayout
import app.bindings.cards.ContainerBinding
import app.views.ViewLookup
import no.amedia.direktesport.R
import no.tv2.android.ui.customview.TextEllipsisTextView

class EmptyRowPresenter : BindingRowPresenter<ContainerBinding, Any>() {

    override fun getBinding(layoutInflater: LayoutInflater): ContainerBinding {
        val view = layoutInflater.inflate(R.layout.tv_row_empty, null, false)
        // The found view is only checked, not kept; if it is absent, the exception names the
        // missing ID's resource.
        if (ViewLookup.findChildView(R.id.empty_text_description, view) as TextEllipsisTextView? == null) {
            val resourceName = view.resources.getResourceName(R.id.empty_text_description)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return ContainerBinding(view as LinearLayout)
    }

    /**
     * The cast means any row type other than EmptyItemRow reaching this presenter throws
     * ClassCastException.
     */
    override fun bindRow(holder: BindingViewHolder, item: Any) {
        val categoryItem = item as EmptyItemRow
        //do nothing
    }
}
