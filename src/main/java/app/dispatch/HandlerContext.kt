package app.dispatch

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Runs coroutines on the thread of a [Handler]'s looper. Code already on that thread runs
 * without a post.
 */
@OptIn(InternalCoroutinesApi::class)
class HandlerContext(@JvmField val handler: Handler) : HandlerDispatcher() {

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    /**
     * Resumes the continuation on the handler's thread after timeMillis; cancelling it removes the
     * pending post.
     */
    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val task = DispatchRunnable(continuation, this)
        handler.postDelayed(task, timeMillis.coerceAtMost(MAX_DELAY))
        continuation.invokeOnCancellation(RemoveCallbacksOnDispose(this, task))
    }

    override fun toString(): String = "HandlerContext($handler)"

    private companion object {
        // Handler rejects delays that would overflow uptimeMillis() + delay.
        const val MAX_DELAY = Long.MAX_VALUE / 2
    }
}
