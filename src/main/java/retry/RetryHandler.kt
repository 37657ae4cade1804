package retry

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import org.reactivestreams.Publisher

/**
 * For retryWhen: resubscribes after each error until maxRetries retries are used up, then passes
 * the last error on. One instance counts the retries of one request.
 */
class RetryHandler(private val maxRetries: Int) : Function<Flowable<Throwable>, Publisher<Any>> {

    private var retryCount = 0

    override fun apply(errors: Flowable<Throwable>): Publisher<Any> =
        errors.flatMap { error ->
            if (++retryCount <= maxRetries) {
                Flowable.just<Any>(retryCount)
            } else {
                Flowable.error<Any>(error)
            }
        }
}
