/*
 * Decodes order JSON with the app's Json settings and checks how the DTOs map server values. An
 * unrecognised productType becomes REGULAR, and the payment object becomes the PaymentInfo subtype
 * chosen by paymentProvider. composedProductName joins the product name with the add-ons not
 * marked included. Dates go through the contextual OffsetDateTimeSerializer and
 * LocalDateSerializer registered on this Json.
 */
package no.tv2.android.lib.data.sumo.products.dto

import app.config5.JsonConfig
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import no.tv2.android.lib.network.request.components.json.serializer.LocalDateSerializer
import no.tv2.android.lib.network.request.components.json.serializer.OffsetDateTimeSerializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class OrderTest {

    /** The app's JSON settings (JsonConfig) with its contextual java.time serializers. */
    private val json = Json {
        // JsonConfig applies the app's settings to this builder first, and the module set after it
        // supplies the java.time serializers the DTOs look up contextually.
        JsonConfig(this)
        serializersModule = SerializersModule {
            contextual(OffsetDateTime::class, OffsetDateTimeSerializer)
            contextual(LocalDate::class, LocalDateSerializer)
        }
    }

    @Test
    fun decodesAnOrderWithItsCardAndNamesTheOptionalAddOns() {
        // The payload holds a key that no DTO declares and a productType with no matching entry,
        // and decoding still has to succeed.
        val order = json.decodeFromString(Order.serializer(), """{
            "orderId": 9, "periodId": "MONTH", "productId": 3, "unknownKey": true,
            "product": {"id": "3", "name": "Sport", "productType": "BUNDLE_X"},
            "paymentInfo": {"paymentProvider": "CREDITCARD", "paymentMethodId": "pm-1", "card": "**** 4242",
                            "expiration": "2027-08-31", "cardType": "VISA"},
            "orderStatus": {"active": true, "recurring": true, "startDate": "2026-01-01T10:00:00+01:00"},
            "addOns": [{"id": "a", "name": "Extra"}, {"id": "b", "name": "Base", "included": true}, {"id": "c", "name": "Film"}]
        }""")
        assertEquals(ProductPeriod.MONTH, order.periodId)
        // BUNDLE_X is not a known product type, and the decoder maps it to REGULAR instead of
        // failing.
        assertEquals(ProductType.REGULAR, order.product.productType)
        assertEquals(PaymentInfo.CreditCard("CREDITCARD", "pm-1", "**** 4242", LocalDate.of(2027, 8, 31), CardType.VISA), order.paymentInfo)
        assertEquals(OffsetDateTime.of(2026, 1, 1, 10, 0, 0, 0, ZoneOffset.ofHours(1)), order.orderStatus!!.startDate)
        assertEquals(null, order.orderStatus!!.stopDate)
        // Add-ons a and c are joined after the product name with " + ", and b is left out because
        // it is included; with only b, the name is the product name alone.
        assertEquals("Sport + Extra + Film", order.composedProductName)
        assertEquals("Sport", order.copy(addOns = listOf(AddOn("b", "Base", included = true))).composedProductName)
    }

    @Test
    fun paymentProviderPicksThePaymentKindExactly() {
        fun decode(text: String) = json.decodeFromString(PaymentInfo.serializer(), text)
        assertEquals(PaymentInfo.Voucher("VOUCHER"), decode("""{"paymentProvider": "VOUCHER"}"""))
        assertEquals(PaymentInfo.Altibox("ALTIBOX"), decode("""{"paymentProvider": "ALTIBOX"}"""))
        assertEquals(PaymentInfo.Corporate("CORPORATE"), decode("""{"paymentProvider": "CORPORATE"}"""))
        // The provider match is case-sensitive, so lowercase creditcard gives Unknown holding the
        // raw value, and its cardType is dropped.
        assertEquals(PaymentInfo.Unknown("creditcard"), decode("""{"paymentProvider": "creditcard", "cardType": "VISA"}"""))
        assertEquals(PaymentInfo.CreditCard("CREDITCARD", cardType = CardType.MAESTRO),
            decode("""{"paymentProvider": "CREDITCARD", "cardType": "MAESTRO"}"""))
        // A CREDITCARD without cardType fails, and so does an object with no paymentProvider, so
        // both fields are required to build a credit card.
        assertThrows(Exception::class.java) { decode("""{"paymentProvider": "CREDITCARD"}""") }
        assertThrows(Exception::class.java) { decode("""{"cardType": "VISA"}""") }
    }
}
