package rh

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * A supervisor job for a long-lived scope: one failing child does not cancel the others.
 * [c0] adds another context element (a dispatcher) to it.
 */
class m1_2(private val job: CompletableJob = SupervisorJob()) : CompletableJob by job {
    fun c0(context: CoroutineContext): CoroutineContext = job + context
}
