/*
 * Enum of solution outcomes, decoded through a default-falling serializer.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable
import no.tv2.android.lib.network.request.components.json.serializer.EnumDefaultSerializer

/**
 * The companion object itself serves as the serializer, built from the fallback constant and every
 * value from values().
 */
@Serializable(with = SolutionResultId.Companion::class)
enum class SolutionResultId {
    NOT_SUPPORTED,
    CHANGE_PRODUCT,
    BUY_ADDON,
    CHANGE_PRODUCT_AND_BUY_ADDON,
    ALREADY_INCLUDED,
    NOT_INCLUDED;

    // Unknown values fall back to NOT_INCLUDED
    companion object : EnumDefaultSerializer<SolutionResultId>(NOT_INCLUDED, values())
}
