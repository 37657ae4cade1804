@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.work

import androidx.work.CoroutineWorker

/**
 * Runs [CoroutineWorker.doWork] and hands its result or failure to the worker's future.
 */
public class StartWorkContinuation(
  private val worker: CoroutineWorker
) {

  public suspend fun start() {
    // Any throwable, cancellation included, goes into the future instead of propagating.
    try {
      val result = worker.doWork()
      worker.future.set(result)
    } catch (throwable: Throwable) {
      worker.future.setException(throwable)
    }
  }
}
