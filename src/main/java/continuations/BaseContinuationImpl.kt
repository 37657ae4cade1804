package continuations

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * A suspended step of a coroutine. Resuming runs [invokeSuspend]; when the step finishes, its
 * outcome resumes the caller's step in turn, in a loop rather than by recursion, until a step
 * suspends again or the outermost completion is reached.
 */
abstract class BaseContinuationImpl(
    val completion: Continuation<Any?>?,
) : Continuation<Any?>, Serializable {

    final override fun resumeWith(result: Result<Any?>) {
        var current = this
        var param = result
        while (true) {
            val completion = current.completion!!
            val outcome: Result<Any?> = try {
                val value = current.invokeSuspend(param)
                if (value === COROUTINE_SUSPENDED) return
                Result.success(value)
            } catch (exception: Throwable) {
                Result.failure(exception)
            }
            current.releaseIntercepted()
            if (completion is BaseContinuationImpl) {
                current = completion
                param = outcome
            } else {
                completion.resumeWith(outcome)
                return
            }
        }
    }

    /** Runs the step with the result it was resumed with; returns COROUTINE_SUSPENDED to wait. */
    protected abstract fun invokeSuspend(result: Result<Any?>): Any?

    /** Lets go of the continuation an interceptor made for this step, once the step is done. */
    protected open fun releaseIntercepted() {
    }

    override fun toString(): String = "Continuation at ${javaClass.name}"
}
