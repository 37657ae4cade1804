/*
 * Adds coroutine context and interceptor handling to BaseContinuationImpl. The context comes from
 * the completion or is given explicitly. intercepted() wraps this continuation with the context's
 * interceptor on first use and caches the result until releaseIntercepted hands it back and leaves
 * a completed marker.
 */
package continuations

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

public abstract class ContinuationImpl : BaseContinuationImpl {

    private val _context: CoroutineContext?

    constructor(completion: Continuation<Any?>?) : super(completion) {
        this._context = completion?.context
    }

    constructor(completion: Continuation<Any?>?, context: CoroutineContext?) : super(completion) {
        this._context = context
    }

    @Transient
    private var intercepted: Continuation<Any?>? = null

    fun intercepted(): Continuation<Any?> =
            intercepted
                    ?: (context[ContinuationInterceptor]?.interceptContinuation(this)
                    ?: this)
                            .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            // Only a wrapper made by an interceptor is released; when no interceptor existed, the
            // cache holds this continuation itself.
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = CompletedContinuation
    }

    public override val context: CoroutineContext
        get() {
            val value: CoroutineContext? = _context
            return value!!
        }

}
