package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * [collectFlow] with [collectBlock] run on each value before it is passed on; nothing runs until
 * the flow is collected, for example by launching it in a scope.
 */
class CollectFlow<T>(
    collectBlock: suspend (T) -> Unit,
    collectFlow: Flow<T>
) : Flow<T> by collectFlow.onEach(collectBlock) {

    companion object {

        /**
         * Collects [flow] in [scope] until the scope ends; the values are dropped, so the flow
         * does its work in its own operators (onEach).
         */
        @JvmStatic
        fun launchIn(scope: CoroutineScope, flow: Flow<*>): Job = flow.launchIn(scope)
    }
}

/**
 * Collects [flow] in this scope until the scope ends.
 */
fun CoroutineScope.collectIn(flow: Flow<*>): Job = flow.launchIn(this)
