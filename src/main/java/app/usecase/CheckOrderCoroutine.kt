/*
 * Checks whether one product's purchase has completed, as a suspend function that returns a
 * Boolean. It reads the user from the first profile in the repository, then asks the products
 * service once per poll interval until the shared timeout runs out.
 */
package app.usecase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull

class CheckOrderCoroutine(webqrPollUseCase: WebQrPollUseCase, str: String) : suspend (CoroutineScope) -> Boolean {
    private val productId: String
    private val webqrPollUseCase: WebQrPollUseCase

    init {
        this.webqrPollUseCase = webqrPollUseCase
        this.productId = str
    }

    // Polls the purchase status until it is completed or the timeout passes; failed requests are ignored
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // If the flow ends without emitting a profile, this returns false without polling.
        val user = webqrPollUseCase.repository.userProfileFlow().firstOrNull() ?: return false
        val startTime = System.currentTimeMillis()
        while (System.currentTimeMillis() - startTime < WebQrPollUseCase.POLL_TIMEOUT_MS) {
            runCatching {
                if (webqrPollUseCase.productsService.getPosterBuyPurchaseStatus(user.userId!!, productId).completed) {
                    // This returns from invoke itself, because runCatching is inline.
                    return true
                }
            }
            delay(WebQrPollUseCase.POLL_INTERVAL_MS)
        }
        return false
    }
}
