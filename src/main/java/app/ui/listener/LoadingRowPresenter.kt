/*
 * Presents the loading row: it inflates tv_row_loading into a FrameBinding, and binding only
 * checks that the item is a LoadingItemRow.
 */
package app.ui.listener

import android.view.LayoutInflater
import android.widget.FrameLayout
import app.bindings.cards.FrameBinding
import no.amedia.direktesport.R

class LoadingRowPresenter : BindingRowPresenter<FrameBinding, Any>() {

    override fun getBinding(layoutInflater: LayoutInflater): FrameBinding {
        val view = layoutInflater.inflate(R.layout.tv_row_loading, null, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The layout root must be a FrameLayout, or this cast throws.
        return FrameBinding(view as FrameLayout)
    }

    override fun bindRow(holder: BindingViewHolder, item: Any) {
        val categoryItem = item as LoadingItemRow
        //do nothing
    }
}
