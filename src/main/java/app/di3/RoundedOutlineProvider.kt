package app.di3

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounds a full-width promo trailer's image and player areas with the trailer's corner radius.
 */
internal class RoundedOutlineProvider(
    private val holder: FullWidthPromoRow.PromoViewHolder.TrailerAdapter.TrailerViewHolder,
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, holder.cornerRadius)
    }
}
