/*
 * Sets up leanback list rows whose horizontal grid keeps the selected item pinned at the grid's
 * start padding instead of scrolling it to the centre, and forwards the accessibility focus
 * manager to the row header presenter.
 */
package app.di3

import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import app.controllers.AccessibilityFocusManager
import app.ui5.MenuRowHeaderPresenter

class AccessibleGridRowPresenter(accessibilityController: AccessibilityFocusManager) :
    MenuRowHeaderPresenter(accessibilityController, 0) {

    override fun onRowViewAttachedToWindow(vh: RowPresenter.ViewHolder) {
        super.onRowViewAttachedToWindow(vh)

        (vh as? ListRowPresenter.ViewHolder)?.gridView?.let { grid ->
            grid.setWindowAlignment(HorizontalGridView.WINDOW_ALIGN_NO_EDGE)
            // A 0% window offset plus paddingStart puts the key line at the start padding; with
            // the item percent disabled, the item's leading edge aligns there, even at the list
            // ends.
            grid.setWindowAlignmentOffsetPercent(0f)
            grid.setWindowAlignmentOffset(grid.paddingStart)
            grid.setItemAlignmentOffsetPercent(HorizontalGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED)
        }
    }
}
