/*
 * Lists the period values a product can have, serialized through the companion object below.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable
import no.tv2.android.lib.network.request.components.json.serializer.EnumDefaultSerializer

@Serializable(ProductPeriod.Companion::class)
enum class ProductPeriod {
    DAY, H_48, WEEK, MONTH, YEAR, HALFYEAR, EST, UNKNOWN;

    /**
     * The companion object is the serializer itself, built with UNKNOWN as its default and all
     * constants.
     */
    companion object : EnumDefaultSerializer<ProductPeriod>(UNKNOWN, values())
}
