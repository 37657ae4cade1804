package no.tv2.android.lib.commontoolkit.extensions

import java.io.IOException
import kotlinx.coroutines.delay

/**
 * Retry the network block the specified amount of times.
 *
 * @param times Total block executions (initial retry + retryies).
 * @param initialDelayMillis Initial delay for first retry.
 * @param maxDelayMillis Maximum delay.
 * @param factor Multiplier of every retry.
 * @param shouldRetry Optional callback for more fine-grained exception checking.
 *
 * @return The result of the block.
 */
suspend fun <T> retryOnNetwork(
    times: Int = 2,
    initialDelayMillis: Long = 100,
    maxDelayMillis: Long = 1000,
    factor: Double = 2.0,
    shouldRetry: ((Throwable) -> Boolean)? = null,
    block: suspend () -> T
): T {
    // With the defaults, one failed attempt waits 100 ms before the final one.
    var currentDelayMillis = initialDelayMillis
    // times of 1 or less skips the loop, and block runs exactly once.
    repeat(times - 1) {
        try {
            return block()
        } catch (e: Throwable) {
            // you can also filter for cancellation exceptions, as long as you rethrow them
            val checker = shouldRetry ?: { t ->
                t is IOException ||
                        t.cause is IOException ||
                        t.cause?.cause is IOException
            }
            // The default check looks up to two cause levels deep for an IOException.
            if (!checker.invoke(e)) throw e
        }
        delay(currentDelayMillis)
        // Delays grow 100, 200, 400, 800, then stay at the 1000 cap.
        currentDelayMillis = (currentDelayMillis * factor).toLong().coerceAtMost(maxDelayMillis)
    }
    // An exception here propagates without passing through the retry check.
    return block() // last attempt
}
