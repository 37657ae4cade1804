/*
 * Serializable stored card record; decoding or encoding its LocalDate expiration needs a
 * contextual LocalDate serializer registered with the serializer module.
 */
package no.tv2.android.lib.data.sumo.products.dto

import java.time.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class CreditCard(
    val paymentMethodId: String,
    val card: String,
    @Contextual val expiration: LocalDate,
    val cardType: CardType
)
