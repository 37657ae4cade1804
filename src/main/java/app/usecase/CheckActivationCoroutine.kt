package app.usecase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class CheckActivationCoroutine(webqrPollUseCase: WebQrPollUseCase) : suspend (CoroutineScope) -> Boolean {
    private val webqrPollUseCase: WebQrPollUseCase

    init {
        this.webqrPollUseCase = webqrPollUseCase
    }

    // Polls until no activation response comes back (a failed request counts as none) or the timeout passes
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val startTime = System.currentTimeMillis()
        while (System.currentTimeMillis() - startTime < WebQrPollUseCase.POLL_TIMEOUT_MS) {
            val activationResponse = runCatching { webqrPollUseCase.userService.disneyActivation() }.getOrNull()
            if (activationResponse == null) {
                return true
            }
            delay(WebQrPollUseCase.POLL_INTERVAL_MS)
        }
        return false
    }
}
