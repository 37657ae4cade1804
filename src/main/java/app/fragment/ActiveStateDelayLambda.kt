package app.fragment

import app.cast.AppHelpers
import kotlinx.coroutines.flow.FlowCollector

class ActiveStateDelayLambda(
    private val active: Boolean,
    private val fragment: BaseFragment,
) {
    suspend operator fun invoke(cont: FlowCollector<Boolean>) {
        // Only a true flag waits 50 ms, and only while fragment.activated is set; false is emitted
        // at once.
        if (active && fragment.activated) {
            AppHelpers.delay(50L)
        }
        cont.emit(active)
    }
}
