/*
 * Adapts a coroutine Job into a ListenableFuture: every future method delegates to an internal
 * settable future, which a completion handler on the job cancels or fails when the job ends.
 */
package app.work

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Job
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * Given a [Job] provide the corresponding [ListenableFuture].
 *
 * @param job Job to be converted into a future
 */
class JobFuture<R>(val job: Job) : ListenableFuture<R> {
  /**
   * Declared before init because invokeOnCompletion runs the handler at once when the job has
   * already finished.
   */
  val completer: SettableFuture<R> = SettableFuture.create()

  init {
    @Suppress("UNCHECKED_CAST")
    job.invokeOnCompletion(handler = CompletionHandler(future = this@JobFuture as JobFuture<Any?>))
  }

  override fun isCancelled(): Boolean { return completer.isCancelled } override fun addListener(listener: Runnable?, executor: Executor?) { completer.addListener(listener, executor) } override fun cancel(mayInterruptIfRunning: Boolean): Boolean { return completer.cancel(mayInterruptIfRunning) } override fun get(): R { return completer.get() } override fun get(timeout: Long, unit: TimeUnit?): R { return completer.get(timeout, unit) } override fun isDone(): Boolean { return completer.isDone }
}
