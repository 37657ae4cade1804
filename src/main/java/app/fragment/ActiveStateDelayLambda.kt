/*
 * Emits the flag, first waiting 50 ms when it is true and the fragment is already activated.
 */
package app.fragment

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class ActiveStateDelayLambda(
    private val active: Boolean,
    private val fragment: BaseFragment,
) {
    suspend operator fun invoke(cont: FlowCollector<Boolean>) {
        if (active && fragment.activated) {
            delay(50L)
        }
        cont.emit(active)
    }
}
