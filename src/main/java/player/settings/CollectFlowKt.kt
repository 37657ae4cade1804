package player.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn

/**
 * Collects [flow] in [scope] until the scope ends; the values are dropped, so the flow does its
 * work in its own operators (onEach).
 */
fun collectFlow(scope: CoroutineScope, flow: Flow<*>): Job = flow.launchIn(scope)
