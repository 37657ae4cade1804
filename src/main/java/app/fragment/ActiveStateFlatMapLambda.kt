/*
 * For each incoming flag, builds a cold flow around ActiveStateDelayLambda and passes its single
 * emission, which may be delayed, to the outer collector.
 */
package app.fragment

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class ActiveStateFlatMapLambda(private val fragment: BaseFragment) {

    suspend operator fun invoke(collector: FlowCollector<Boolean>, active: Boolean) {
        val delayLambda = ActiveStateDelayLambda(active, fragment)
        val flow2 = flow<Boolean> {
            delayLambda(this)
        }
        collector.emitAll(flow2)
    }
}
