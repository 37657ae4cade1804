/*
 * Configures a leanback list row presenter built on MenuRowHeaderPresenter. Rows align by a fixed
 * pixel offset with no percentage placement. Each row's horizontal grid gets 8dp item spacing and
 * centred gravity. Header text is set to 14.5sp on each bind. The selection and detach overrides
 * only call the parent.
 */
package app.detail.tv

import android.util.TypedValue
import android.view.Gravity
import androidx.leanback.widget.ItemAlignmentFacet
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowHeaderView
import androidx.leanback.widget.RowPresenter
import app.controllers.AccessibilityFocusManager
import app.ui5.MenuRowHeaderPresenter
import kotlin.math.roundToInt
import no.amedia.direktesport.R
import no.tv2.android.lib.commontoolkit.extensions.dpToPx

class AccessibleRowPresenter(accessibilityController: AccessibilityFocusManager) : MenuRowHeaderPresenter(accessibilityController) {

    /**
     * An offset percent of -1 turns off percentage alignment, so rows align only by rowOffset
     * pixels, which is -200 dp converted to pixels.
     */
    init {
        val itemAlignmentFacet = ItemAlignmentFacet()
        itemAlignmentFacet.alignmentDefs = arrayOf(ItemAlignmentFacet.ItemAlignmentDef().apply {
            itemAlignmentOffset = rowOffset
            itemAlignmentOffsetPercent = -1f
        })
        setFacet(ItemAlignmentFacet::class.java, itemAlignmentFacet)
    }

    override fun initializeRowViewHolder(holder: RowPresenter.ViewHolder) {
        super.initializeRowViewHolder(holder)
        (holder as? ListRowPresenter.ViewHolder)?.gridView?.apply {
            setItemSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).roundToInt())
            setGravity(Gravity.CENTER)
        }
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(holder, item)
        // This runs after the parent's bind, so this size is the one that stays; a header with no
        // row_header view is skipped.
        holder.headerViewHolder?.view?.findViewById<RowHeaderView?>(R.id.row_header)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.5f)
    }

    override fun onRowViewDetachedFromWindow(holder: RowPresenter.ViewHolder?) {
        super.onRowViewDetachedFromWindow(holder)
    }

    override fun onRowViewSelected(holder: RowPresenter.ViewHolder, selected: Boolean) {
        super.onRowViewSelected(holder, selected)
    }

    companion object {
        val rowOffset = (-200).dpToPx()
    }
}
