/*
 * Adapts a (progress, total) function call onto a promo view holder's updatePromoProgress, passing
 * both values unchanged.
 */
package app.di3

import app.di3.FullWidthPromoRow

internal class PromoProgressUpdater(
    private val receiver: FullWidthPromoRow.PromoViewHolder,
) : (Float, Int) -> Unit {

    override fun invoke(progress: Float, total: Int) {
        receiver.updatePromoProgress(progress, total)
    }
}
