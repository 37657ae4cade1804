/*
 * Lists the payment providers an order can have, serialized through the nested object instead of
 * the default enum serializer.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable
import no.tv2.android.lib.network.request.components.json.serializer.EnumDefaultSerializer

@Serializable(with = PaymentProvider.PaymentProviderSerializer::class)
enum class PaymentProvider {
    CREDITCARD,
    CREDIT_POOL,
    AMEDIA,
    OTHER,
    ;

    /**
     * Gets OTHER plus every constant from values(), so adding a constant needs no change here.
     */
    object PaymentProviderSerializer : EnumDefaultSerializer<PaymentProvider>(OTHER, PaymentProvider.values())
}
