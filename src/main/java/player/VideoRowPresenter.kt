package player

import android.view.View
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import app.controllers.AccessibilityFocusManager
import app.ui5.MenuRowHeaderPresenter

/**
 * Presenter of the card rows of the TV detail screen; [rowFilter] picks the rows whose header is
 * shown.
 */
class VideoRowPresenter(accessibilityController: AccessibilityFocusManager) :
    MenuRowHeaderPresenter(accessibilityController) {

    var rowFilter: (Row) -> Boolean = { true }

    override fun onBindRowViewHolder(viewHolder: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(viewHolder, item)
        val row = item as? Row ?: return
        viewHolder.headerViewHolder?.view?.visibility =
            if (row.headerItem != null && rowFilter(row)) View.VISIBLE else View.GONE
    }
}
