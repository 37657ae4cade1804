/*
 * Serializable set of payment card kinds, with UNKNOWN as its own constant.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
enum class CardType {
    AMERICAN_EXPRESS,

    DINERS_CLUB,

    DISCOVER_CARD,

    MAESTRO,

    MASTERCARD,

    VISA,

    UNKNOWN
}
