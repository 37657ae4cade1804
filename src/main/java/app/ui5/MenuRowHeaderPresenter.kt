/*
 * Presents Leanback list rows with themed headers and registers each bound header with an
 * accessibility focus manager. Each view holder is set up once: the row container is kept out of
 * accessibility, the grid is left unclipped and its focus alignment is set. Each bind then styles
 * the header by the feed theme and passes it to an optional callback. Headers added to the manager
 * on bind are removed again on unbind, so the two calls stay paired.
 */
package app.ui5

import android.annotation.SuppressLint
import android.view.View
import androidx.leanback.widget.RowHeaderView
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowHeaderPresenter
import androidx.leanback.widget.RowPresenter
import app.content5.FeedTheme
import app.controllers.AccessibilityFocusManager
import no.amedia.direktesport.R

@SuppressLint("RestrictedApi")
open class MenuRowHeaderPresenter(
    private val accessibilityController: AccessibilityFocusManager,
    selectedRowIndex: Int = 0,
) : ListRowPresenter(selectedRowIndex) {

    init {
        shadowEnabled = false
        selectEffectEnabled = false
        // When a row has no header item, the header view is gone rather than invisible; false
        // turns off animated header selection.
        headerPresenter = RowHeaderPresenter(R.layout.lb_row_header, false).apply { isNullItemVisibilityGone = true }
    }

    var onHeaderBound : ((rowHeader: RowHeaderView, item: Any?) -> Unit)? = null

    override fun initializeRowViewHolder(viewHolder: RowPresenter.ViewHolder) {
        super.initializeRowViewHolder(viewHolder)
        // Only list-row holders get this setup; any other holder keeps just the base
        // initialization.
        val rowViewHolder = viewHolder as? ListRowPresenter.ViewHolder ?: return
        val rowShelfViewGroup = rowViewHolder.view.parent as View
        // The row's container stays out of the accessibility tree, so only the header and cards
        // are announced.
        rowShelfViewGroup.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

        val rowShelfView = rowViewHolder.gridView
        // Children may draw past the grid bounds, and the focused card is aligned at 55% of the
        // grid width.
        rowShelfView.clipChildren = false
        rowShelfView.windowAlignmentOffsetPercent = 55f
    }

    override fun onBindRowViewHolder(viewHolder: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(viewHolder, item)
        // With no header view, nothing below runs: no accessibility registration, no styling and
        // no callback.
        val rowHeader = viewHolder.headerViewHolder?.view?.findViewById<RowHeaderView>(R.id.row_header) ?: return
        accessibilityController.addView(rowHeader)
        rowHeader.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES

        if (item is FeedRow) {
            val context = rowHeader.context
            val res = context.resources
            // Themed padding is the starting value, and only the DEFAULT theme swaps it for normal
            // padding. Other themes keep themed padding and their existing backgrounds.
            var sidePadding: Int = res.getDimensionPixelSize(R.dimen.card_list_section_padding_sides_themed)

            when (item.feed.feedStyle.theme) {
                FeedTheme.DEFAULT -> {
                    rowHeader.background = androidx.core.content.ContextCompat.getDrawable(context, R.color.branding_transparent)
                    rowHeader.setTextAppearance(R.style.SumoTv_TextAppearance_H2)
                    sidePadding = res.getDimensionPixelSize(R.dimen.card_list_section_padding_sides_normal)
                    val rowShelfViewGroup = viewHolder.view.parent as View
                    rowShelfViewGroup.background = null
                }
                else -> {}
            }

            // Only horizontal padding changes; top and bottom padding are kept.
            rowHeader.setPadding(
                sidePadding,
                rowHeader.paddingTop,
                sidePadding,
                rowHeader.paddingBottom
            )
        }

        // Runs for every row that has a header, FeedRow or not, after theme styling, so the
        // callback can override it.
        onHeaderBound?.invoke(rowHeader, item)
    }

    /**
     * Final, so subclasses cannot drop the removeView that balances the addView done on bind.
     */
    final override fun onUnbindRowViewHolder(viewHolder: RowPresenter.ViewHolder) {
        super.onUnbindRowViewHolder(viewHolder)
        viewHolder.headerViewHolder?.view?.findViewById<RowHeaderView>(R.id.row_header)?.let {
            accessibilityController.removeView(it)
        }
    }

    /**
     * Together with selectEffectEnabled = false, this keeps the list from applying its default
     * select effect to items.
     */
    final override fun isUsingDefaultListSelectEffect() = false

    companion object

}
