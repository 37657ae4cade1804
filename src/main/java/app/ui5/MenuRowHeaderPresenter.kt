package app.ui5

import android.annotation.SuppressLint
import android.view.View
import androidx.leanback.widget.RowHeaderView
import androidx.leanback.widget.h0_2
import androidx.leanback.widget.v0_2
import androidx.leanback.widget.RowPresenter
import app.content5.FeedTheme
import app.controllers.AccessibilityFocusManager
import no.amedia.direktesport.R

/**
 * The flags and objects set in init apply to every row this presenter creates, including rows
 * built by subclasses.
 */
@SuppressLint("RestrictedApi")
open class MenuRowHeaderPresenter(
    private val accessibilityController: AccessibilityFocusManager,
    selectedRowIndex: Int = 0,
) : h0_2(selectedRowIndex) {

    init {
        this.i = false
        k = false
        c = v0_2(false).apply { e = true }
    }

    var onHeaderBound : ((rowHeader: RowHeaderView, item: Any?) -> Unit)? = null

    /**
     * The cast throws if the row view has no parent. The shelf container is hidden from
     * accessibility so only the header below is announced.
     */
    override fun k(viewHolder: RowPresenter.ViewHolder) {
        super.k(viewHolder)
        val rowViewHolder = viewHolder as? h0_2.d_2 ?: return
        val rowShelfViewGroup = rowViewHolder.a.parent as View
        rowShelfViewGroup.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

        val rowShelfView = rowViewHolder.o
        // This lets children that draw past the shelf bounds show instead of being cut off.
        rowShelfView.clipChildren = false
        // The focused item aligns at 55% of the shelf's width.
        rowShelfView.windowAlignmentOffsetPercent = 55f
    }

    override fun m(viewHolder: RowPresenter.ViewHolder, item: Any?) {
        super.m(viewHolder, item)
        // Without a header view there is nothing to register, and onHeaderBound is not called.
        val rowHeader = viewHolder.d?.a?.findViewById<RowHeaderView>(R.id.row_header) ?: return
        // This registration is paired with removeView in the final unbind override, so every bind
        // must be matched by one unbind.
        accessibilityController.addView(rowHeader)
        rowHeader.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES

        if (item is FeedRow) {
            val context = rowHeader.context
            val res = context.resources
            // Themed padding is the default. Only DEFAULT switches to normal padding, resets the
            // text style and clears the shelf background.
            var sidePadding: Int = res.getDimensionPixelSize(R.dimen.card_list_section_padding_sides_themed)

            when (item.feed.style.theme) {
                FeedTheme.DEFAULT -> {
                    rowHeader.background = g0.a_2.b_2.b(context, R.color.branding_transparent)
                    rowHeader.setTextAppearance(R.style.SumoTv_TextAppearance_H2)
                    sidePadding = res.getDimensionPixelSize(R.dimen.card_list_section_padding_sides_normal)
                    val rowShelfViewGroup = viewHolder.a.parent as View
                    rowShelfViewGroup.background = null
                }
                else -> {}
            }

            // Only the side padding changes; top and bottom are kept.
            rowHeader.setPadding(
                sidePadding,
                rowHeader.paddingTop,
                sidePadding,
                rowHeader.paddingBottom
            )
        }

        // This runs for every item, not only FeedRow, and after the theme styling, so the
        // callback's changes win.
        onHeaderBound?.invoke(rowHeader, item)
    }

    final override fun s(viewHolder: RowPresenter.ViewHolder) {
        super.s(viewHolder)
        viewHolder.d?.a?.findViewById<RowHeaderView>(R.id.row_header)?.let {
            accessibilityController.removeView(it)
        }
    }

    final override fun w() = false

    companion object

}
