/*
 * Turns a ProductPeriod into a localized label through the resource provider, and joins a whole
 * price, the currency suffix and that label into one display string.
 */
package app.di.wrappers

import app.ui.compat.ResourceDelegateProvider
import no.amedia.direktesport.R
import no.tv2.android.lib.data.sumo.products.dto.ProductPeriod

class ProductPeriodFormatter(
    val stringProvider: ResourceDelegateProvider,
) {
    fun periodLabel(periodId: ProductPeriod): String {
        val resId = when (periodId) {
            ProductPeriod.DAY -> R.string.product_period_day
            ProductPeriod.H_48 -> R.string.product_period_48h
            ProductPeriod.WEEK -> R.string.product_period_week
            ProductPeriod.MONTH -> R.string.product_period_month
            // YEAR and EST share the year label, and any period not matched above falls through to
            // the unknown label.
            ProductPeriod.YEAR,
            ProductPeriod.EST,
            -> R.string.product_period_year
            ProductPeriod.HALFYEAR -> R.string.product_period_half_year
            else -> R.string.product_period_unknown
        }
        return stringProvider.getFormattedString(resId)
    }

    fun priceWithPeriod(price: Int, periodId: ProductPeriod): String {
        val currency = stringProvider.getFormattedString(R.string.currency_integer_suffix)
        // For example, price 99 with MONTH gives "99", then the currency suffix string, then " / "
        // and the month label.
        return "$price$currency / ${periodLabel(periodId)}"
    }
}
