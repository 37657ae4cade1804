/*
 * Cancellation callback that removes a pending DispatchRunnable from its owner's Handler.
 */
package app.dispatch

class RemoveCallbacksOnDispose(
  private val owner: HandlerContext, private val task: DispatchRunnable) : (Throwable?) -> Unit {
  override fun invoke(cause: Throwable?) {
    owner.handler.removeCallbacks(task)
  }
}
