package app.usecase

import app.coroutines.AppCoroutineDispatchers
import app.factories.SessionProfileRepository
import app.factory3.Clock
import kotlinx.coroutines.withContext
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.user.UserService
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class WebQrPollUseCase(
    val repository: SessionProfileRepository,
    val productsService: ProductsService,
    val userService: UserService,
    private val settings: AppCoroutineDispatchers,
    private val analytics: Clock,
) {

    /**
     * Runs the check on the IO dispatcher, with or without an activation code.
     *
     * @param activation the activation code
     */
    suspend fun check(activation: String?): Boolean = if (activation == null) check() else check(activation)

    @JvmName("checkOrder")
    private suspend fun check(activation: String) = withContext(settings.ioDispatcher) {
        // The coroutine gets this use case so it can use its services.
        CheckOrderCoroutine(this@WebQrPollUseCase, activation)(this)
    }

    /**
     * Without an activation code, the activation check runs instead of the order check.
     */
    private suspend fun check() = withContext(settings.ioDispatcher) {
        CheckActivationCoroutine(this@WebQrPollUseCase)(this)
    }

    companion object {
        /**
         * Polling stops after 5 minutes (300000 ms) and asks again every 10 seconds (10000 ms).
         */
        val POLL_TIMEOUT_MS = 5.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
        val POLL_INTERVAL_MS = 10.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
    }
}
