/*
 * Base for Handler-backed coroutine dispatchers that also implement Delay; invokeOnTimeout only
 * delegates to the default Delay behaviour.
 */
package app.dispatch

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
abstract class HandlerDispatcher : CoroutineDispatcher(), Delay {
  override fun invokeOnTimeout(
    timeMillis: Long,
    block: Runnable,
    context: CoroutineContext
  ): DisposableHandle {
    return super.invokeOnTimeout(timeMillis, block, context)
  }

}
