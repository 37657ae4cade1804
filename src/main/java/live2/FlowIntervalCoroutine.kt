/*
 * Drives periodic refreshes by emitting the same logged-in state into a flow every
 * FETCH_INTERVAL_MILLIS until the scope stops being active.
 */
package live2

import app.content5.UserProfileState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class FlowIntervalCoroutine(
    private val controller: DefaultMyListController,
    private val scope: CoroutineScope,
    private val source: UserProfileState.Logged
) {
    suspend operator fun invoke(flowCollector: FlowCollector<UserProfileState>) {
        // Same login as before: wait out the rest of the interval since the last fetch
        if (source == controller.loginState) {
            (DefaultMyListController.FETCH_INTERVAL_MILLIS -
                    (System.currentTimeMillis() - controller.lastTimeFetchedMillis)).run {
                // For example, if the interval were 60000 ms and the last fetch was 20000 ms ago,
                // this waits 40000 ms. If more time has passed, the negative remainder is clamped
                // to 0, so the first emit happens at once.
                delay(if (this < 0) 0 else this)
            }
        }
        while (scope.isActive) {
            flowCollector.emit(source)
            delay(DefaultMyListController.FETCH_INTERVAL_MILLIS)
        }
    }
}
