/*
 * Models how a product is paid for as a sealed set of payment kinds, each carrying a provider
 * name, with only credit cards adding card details.
 */
package no.tv2.android.lib.data.sumo.products.dto

import java.time.LocalDate

import kotlinx.serialization.Serializable

import no.tv2.android.lib.network.request.components.json.serializer.LocalDateSerializer

/**
 * Serialization of the base type is handed to the named serializer instead of one generated from
 * this class.
 */
@Serializable(with = SerializerPaymentInfoParametricSerializer::class)
sealed class PaymentInfo {
    abstract val paymentProvider: String

    @Serializable
    data class Altibox(
        override val paymentProvider: String
    ) : PaymentInfo()

    @Serializable
    data class Voucher(
        override val paymentProvider: String
    ) : PaymentInfo()

    /**
     * When decoding, a missing id, card or expiration falls back to an empty string or null, while
     * cardType has no default and must be present.
     */
    @Serializable
    data class CreditCard(
        override val paymentProvider: String,
        val paymentMethodId: String = "",
        val card: String = "",
        @Serializable(with = LocalDateSerializer::class)
        val expiration: LocalDate? = null,
        val cardType: CardType
    ) : PaymentInfo()

    @Serializable
    data class Corporate(
        override val paymentProvider: String
    ) : PaymentInfo()

    @Serializable
    data class Unknown(
        override val paymentProvider: String
    ) : PaymentInfo()
}
