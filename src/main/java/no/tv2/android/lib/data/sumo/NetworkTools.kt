/*
 * Runs a suspending call again when it fails with a network-type error from Retrofit. Such errors
 * are an IOException, an IOException held as the direct cause, or an HTTP 5xx.
 */
package no.tv2.android.lib.data.sumo

import java.io.IOException
import no.tv2.android.lib.commontoolkit.extensions.retryOnNetwork
import retrofit2.HttpException

/**
 * A 4xx HttpException gives false, so it is not retried. Only the direct cause is checked, not
 * deeper causes.
 */
fun isRetrofitNetworkError(throwable: Throwable): Boolean =
    (throwable as? HttpException)?.shouldRetryHttpCode() == true ||
        throwable is IOException ||
        throwable.cause is IOException

/**
 * Hands its arguments unchanged to retryOnNetwork, with isRetrofitNetworkError as the retry test.
 */
suspend fun <T> retryOnRetrofitNetworkError(
    times: Int = 2,
    initialDelay: Long = 100,
    maxDelay: Long = 1000,
    factor: Double = 2.0,
    block: suspend () -> T,
): T = retryOnNetwork(
    times,
    initialDelay,
    maxDelay,
    factor,
    { throwable -> isRetrofitNetworkError(throwable) },
    block,
)

// Only server errors (5xx) are worth retrying.
private fun HttpException.shouldRetryHttpCode(): Boolean = code() in CODE_RANGE_TO_RETRY

/**
 * The range includes both ends, so 599 is retried.
 */
private val CODE_RANGE_TO_RETRY = 500..599
