package app.work

import java.util.concurrent.CancellationException

/**
 * Completion callback handler for converting a [Job]
 * into an instance of [ListenableFuture].
 *
 * @param future future that will be informed of completion of the work.
 */
class CompletionHandler(private val future: JobFuture<Any?>) : (Throwable?) -> Unit {
  override fun invoke(throwable: Throwable?) {
    if (throwable == null) {
      // On normal completion the completer must already hold a result, or this throws
      // IllegalArgumentException.
      require(future.completer.isDone)
    } else if (throwable is CancellationException) {
      future.completer.cancel(true)
    } else {
      // Unwraps one level of cause, or uses the throwable itself when there is none.
      val cause: Throwable = throwable.cause ?: throwable
      future.completer.setException(cause)
    }
  }
}
