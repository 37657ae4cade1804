/*
 * A flow collector that discards values while the predicate holds, then forwards the first failing
 * value and every value after it. The shared flag records that switch.
 */
package app.flow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class DropWhileCollector<T>(
    val dropped: Ref.BooleanRef,
    val downstream: FlowCollector<T>,
    val predicate: suspend (T) -> Boolean
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when {
            dropped.element -> downstream.emit(value)
            predicate(value) -> Unit // still dropping while the predicate holds
            else -> {
                // Setting the flag first means later values bypass the predicate.
                dropped.element = true
                downstream.emit(value)
            }
        }
    }
}
