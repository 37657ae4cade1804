/*
 * Checks ProductsService as a signed-in user, covering reading an order and asking which product
 * would give access to an asset. getSimpleOrder is consumed through an Rx blockingGet, while
 * getPosterBuy suspends, which is why each test runs inside runBlocking. A multistream filter
 * travels with the offer request, and a 400 refusal escapes as an HttpException instead of
 * becoming a PosterBuyResponse.
 */
package no.tv2.android.lib.data.sumo.products

import kotlinx.coroutines.runBlocking
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.playback.model.StreamRule
import no.tv2.android.lib.data.sumo.products.dto.MultipleStreamsFilter
import no.tv2.android.lib.data.sumo.products.dto.PosterBuyResponse
import no.tv2.android.lib.data.sumo.products.dto.TypeOfAccess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import testing.Backend
import testing.SumoApis

@RunWith(RobolectricTestRunner::class)
class ProductsServiceTest {

    /**
     * lazy defers the login until an API factory lambda first runs, which happens only when the
     * service makes a call.
     */
    private val client by lazy { Backend.client(Backend.login("anna", "fjord2024")) }
    private val service = ProductsService(
        { SumoApis.api(SumoDataApi.ProductsApi::class.java, client) },
        { SumoApis.api(SumoDataApi.PurchaseApi::class.java, client) },
        SumoApis.json,
    )

    @Test
    fun readsTheUsersOrderAndOffersTheProductAnAssetNeeds() = runBlocking {
        val order = service.getSimpleOrder("1001").blockingGet()
        assertEquals(TypeOfAccess.PAID, order.typeOfAccess)
        assertEquals(listOf("basic", "premium"), order.productIds)

        // The cast throws ClassCastException if the backend's answer maps to any other
        // PosterBuyResponse case.
        val offer = service.getPosterBuy("1001", "5001", "SUBSCRIPTION", null, null) as PosterBuyResponse.Success
        assertEquals("sport", offer.posterBuyInfo.productId)
        assertFalse(offer.posterBuyInfo.hasAlreadyAccessToAsset)
    }

    @Test
    fun aMultistreamOfferGoesInTheBodyAndARefusalOtherThan412IsThrown() = runBlocking {
        val twoStreams = MultipleStreamsFilter(StreamRule(subscriptionLimitConcurrentStream = 2))
        val offer = service.getPosterBuy("1001", "5001", "SUBSCRIPTION", null, twoStreams) as PosterBuyResponse.Success
        assertEquals("sport", offer.posterBuyInfo.productId)

        // No product gives three streams of sport: the server refuses with 400, which is not an offer error.
        val threeStreams = MultipleStreamsFilter(StreamRule(subscriptionLimitConcurrentStream = 3))
        val refused = assertThrows(HttpException::class.java) {
            // getPosterBuy suspends, so the throwing lambda needs its own runBlocking for
            // assertThrows to catch the exception.
            runBlocking { service.getPosterBuy("1001", "5001", "SUBSCRIPTION", null, threeStreams) }
        }
        assertEquals(400, refused.code())
    }
}
