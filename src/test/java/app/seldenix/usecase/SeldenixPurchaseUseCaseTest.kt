/*
 * Tests the purchase use case against a PurchaseApi proxy whose answer comes from each test's
 * lambda. Each buy call builds new proxies and a ProductsService around them. It then runs one
 * blocking purchase of the same request with pin "1234". The shop proxy records each request body
 * sent to putPosterBuy into sent. The account proxy counts getSubscriptionInfo calls in refreshed,
 * which lets the test see whether a purchase triggers a subscription refresh.
 */
package app.seldenix.usecase

import app.coroutines.AppCoroutineDispatchers
import app.feature.AccountService
import app.seldenix.usecase.SeldenixPurchaseUseCase.PurchaseResult
import fenlaro.PurchaseData
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.products.dto.PaymentProvider
import no.tv2.android.lib.data.sumo.products.dto.PosterBuyPurchaseBody
import no.tv2.android.lib.data.sumo.products.dto.ProductPeriod
import no.tv2.android.lib.data.sumo.products.dto.PurchaseResponse
import org.junit.Assert.assertEquals
import org.junit.Test

/** Buying a product from the purchase screen; the shop's answer comes from a PurchaseApi proxy. */
class SeldenixPurchaseUseCaseTest {

    /**
     * Collects bodies across every buy call in one test, which is why sent.single() is checked
     * right after the first purchase.
     */
    private val sent = mutableListOf<PosterBuyPurchaseBody>()
    private var refreshed = 0

    private fun buy(answer: () -> PurchaseResponse): PurchaseResult {
        val shop = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SumoDataApi.PurchaseApi::class.java)) { _, method, args ->
            check(method.name == "putPosterBuy") { "unexpected call ${method.name}" }
            // The request body is putPosterBuy's second argument.
            sent += args[1] as PosterBuyPurchaseBody
            answer()
        } as SumoDataApi.PurchaseApi
        // getSubscriptionInfo answers null. The test only checks that it was called.
        val account = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AccountService::class.java)) { _, method, _ ->
            check(method.name == "getSubscriptionInfo") { "unexpected call ${method.name}" }
            refreshed++
            null
        } as AccountService
        // Only the second provider, which hands out the shop proxy, is used. The first provider
        // throws if it is ever invoked.
        val products = ProductsService({ error("unused") }, { shop }, Json)
        val request = PurchaseData("1001", "match-1", "sport", ProductPeriod.MONTH, PaymentProvider.CREDITCARD, listOf("extra"),
            pinRequired = false, redirectUrl = "tvapp://open/asset/5001", continueOnDifferentDevice = false, campaign = null)
        return runBlocking { SeldenixPurchaseUseCase(account, products, AppCoroutineDispatchers()).purchase(request, pin = "1234") }
    }

    @Test
    fun aCompletedPurchaseSucceedsAnUnpaidOneOpensItsPaymentPageAndOtherwiseItFails() {
        assertEquals(PurchaseResult.Success("77"), buy { PurchaseResponse(completed = true, orderId = "77") })
        // The body carries the period as "month", the pin given to purchase, and the request's
        // redirect URL, with the trailing fields null.
        assertEquals(PosterBuyPurchaseBody("sport", "month", listOf("extra"), PaymentProvider.CREDITCARD, "match-1", "1234",
            "tvapp://open/asset/5001", false, null, null), sent.single())
        // The completed purchase refreshed subscription info exactly once.
        assertEquals(1, refreshed)

        // An incomplete purchase that has a redirect URL leads to the payment page with its order
        // id.
        assertEquals(PurchaseResult.PurchaseNeeded("78", "https://pay.example/78"),
            buy { PurchaseResponse(completed = false, orderId = "78", redirectUrl = "https://pay.example/78") })
        // An incomplete purchase without a redirect URL, or a call that throws, ends as Failed
        // instead of propagating an error.
        assertEquals(PurchaseResult.Failed, buy { PurchaseResponse(completed = false, orderId = "79") })
        assertEquals(PurchaseResult.Failed, buy { throw IOException("offline") })
    }
}
