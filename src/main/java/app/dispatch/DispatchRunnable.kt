/*
 * Runnable that resumes a continuation with Unit without redispatching, using the HandlerContext
 * as the dispatcher.
 */
package app.dispatch

import kotlinx.coroutines.CancellableContinuation

class DispatchRunnable(
  @JvmField val dispatcher: CancellableContinuation<Unit>,
  @JvmField val handler: HandlerContext
) : Runnable {
  override fun run() {
    with(dispatcher) { handler.resumeUndispatched(Unit) }
  }
}
