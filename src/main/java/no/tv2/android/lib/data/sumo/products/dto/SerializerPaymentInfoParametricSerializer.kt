/*
 * Picks a concrete PaymentInfo subtype while decoding JSON by reading the object's paymentProvider
 * string before any other field is decoded. Known providers map to their own nested serializer,
 * and any other value falls back to Unknown.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class SerializerPaymentInfoParametricSerializer :
    JsonContentPolymorphicSerializer<PaymentInfo>(PaymentInfo::class) {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("PaymentInfo", PrimitiveKind.STRING)

    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out PaymentInfo> {

        // Throws if the element is not an object, lacks paymentProvider, or holds a non-primitive
        // there. Matching is case-sensitive, so "creditcard" or "PAYPAL" decode as Unknown.
        return when (element.jsonObject.getValue("paymentProvider").jsonPrimitive.content) {
            "ALTIBOX" -> PaymentInfo.Altibox.serializer()
            "CREDITCARD" -> PaymentInfo.CreditCard.serializer()
            "VOUCHER" -> PaymentInfo.Voucher.serializer()
            "CORPORATE" -> PaymentInfo.Corporate.serializer()
            else -> PaymentInfo.Unknown.serializer()
        }
    }
}
