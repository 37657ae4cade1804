package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn

/**
 * Collects the flow in a new coroutine of this scope; cancelling the job or the scope stops it.
 */
fun CoroutineScope.launchCollect(flow: Flow<*>): Job = flow.launchIn(this)

/**
 * Collects the flow in a new coroutine of the scope; cancelling the job or the scope stops it.
 */
@JvmName("launchCollectIn")
fun launchCollect(scope: CoroutineScope, flow: Flow<*>): Job = flow.launchIn(scope)
