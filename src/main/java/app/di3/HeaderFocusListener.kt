package app.di3

import android.view.View
import app.di3.FullWidthPromoRow.PromoViewHolder
import app.di3.FullWidthPromoRow.PromoViewHolder.TrailerAdapter.TrailerViewHolder

/**
 * View.OnFocusChangeListener for a trailer item.
 *
 * On gain-focus: updates the layout height, hands a focus callback to [outerItem],
 * and, when the promo has an id and no auto-advance timer is set, posts a delayed task.
 * On lose-focus: resets [outerItem] views.
 */
internal class HeaderFocusListener(
    private val outerItem: TrailerViewHolder,
    private val outerSection: PromoViewHolder
) : View.OnFocusChangeListener {

    val expandTask = Runnable { outerItem.updateLayoutHeight(true) }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        val section = outerItem
        val holder = outerSection
        // Runs on both focus gain and focus loss, before the branch on hasFocus.
        section.updateLayoutHeight()
        if (hasFocus) {
            section.dispatchClick(
                section.FocusedIndexCallback(
                    section,
                    holder
                )
            )
            val promo = section.promo
            // Skipped when there is no promo id, or when an auto-advance timer already exists, so
            // no extra task is posted.
            if (promo?.promoId != null && holder.autoAdvanceTimer == null) {
                val container = section.imagePlayerContainer
                val callback = holder
                // Posted through the container's handler, so it runs on the UI thread after 3000
                // ms (3 s).
                // After 3 s of focus the trailer's player area grows to the whole item.
                container.removeCallbacks(expandTask)
                container.postDelayed(
                    expandTask,
                    3000L
                )
            }
        } else {
            // Losing focus drops any queued expand task and resets views.
            section.imagePlayerContainer.removeCallbacks(expandTask)
            section.resetViews()
        }
    }
}
