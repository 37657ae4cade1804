/*
 * Supplies the card corner radius in whole pixels from a dimension resource, as the initializer
 * for a Kotlin lazy.
 */
package app.feed2

import android.content.Context
import no.amedia.direktesport.R

class CornerRadiusProvider(
    val context: Context
) : Function0<Int> {
    override fun invoke(): Int {
        return context.resources.getDimensionPixelSize(R.dimen.card_rounded_corner)
    }
}
