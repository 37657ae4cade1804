/*
 * Sends a product purchase to the products service on the IO dispatcher and turns the reply into
 * one of three outcomes. Most purchase fields come from PurchaseData, and the caller may add a pin
 * and a callback URL. Before branching, the use case asks the account service for subscription
 * info again. Any exception from the purchase call, that lookup or the mapping is logged and
 * reported as Failed.
 */
package app.seldenix.usecase

import app.coroutines.AppCoroutineDispatchers
import app.feature.AccountService
import no.tv2.android.lib.data.sumo.products.ProductsService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import timber.log.Timber
import fenlaro.PurchaseData

class SeldenixPurchaseUseCase(
    private val sessionRepository: AccountService,
    private val productsService: ProductsService,
    private val appConfig: AppCoroutineDispatchers
) {
    suspend fun purchase(request: PurchaseData, callbackUrl: String? = null, pin: String? = null): PurchaseResult =
        withIOContext {
            runCatching {
                // The period is sent as its name in lowercase, so a constant named MONTHLY is sent
                // as monthly.
                val result = productsService.posterBuyPurchase(
                    userId = request.userId,
                    productId = request.productId,
                    periodId = request.periodId.name.lowercase(),
                    addOns = request.addOns,
                    paymentProvider = request.paymentProvider,
                    contentId = request.contentId,
                    pin = pin,
                    callbackUrl = callbackUrl,
                    redirectUrl = request.redirectUrl,
                    continueOnDifferentDevice = request.continueOnDifferentDevice,
                    campaign = request.campaign
                )

                // need to refresh subscriptionInfo
                sessionRepository.getSubscriptionInfo()
                // The subscription lookup runs inside runCatching, so if it throws, even a
                // completed purchase is reported as Failed. A completed reply is reported as
                // Success even if it also carries a redirectUrl.
                if (result.completed) {
                    PurchaseResult.Success(orderId = result.orderId)
                } else {
                    val redirectUrl = result.redirectUrl
                    // An incomplete reply without a redirect URL leaves nowhere to continue the
                    // purchase, so it is Failed. With a URL, PurchaseNeeded passes that URL and
                    // the order id to the caller.
                    if (redirectUrl == null)
                        PurchaseResult.Failed
                    else
                        PurchaseResult.PurchaseNeeded(
                            orderId = result.orderId,
                            purchaseUrl = redirectUrl
                        )
                }
            }.onFailure {
                Timber.tag("SeldenixPurchaseUseCase")
                Timber.e(it)
            }.getOrDefault(PurchaseResult.Failed)
        }


    private suspend fun <T> withIOContext(block: suspend CoroutineScope.() -> T): T =
        withContext(appConfig.io, block)

    /**
     * Success and PurchaseNeeded carry the order id from the reply. Failed carries no data.
     */
    sealed class PurchaseResult {
        data class Success(val orderId: String) : PurchaseResult()
        object Failed : PurchaseResult()
        data class PurchaseNeeded(val orderId: String, val purchaseUrl: String) : PurchaseResult()
    }

    companion object {
    }
}
