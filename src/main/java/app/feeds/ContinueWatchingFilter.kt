/*
 * Passes a value downstream only when it equals true and the view model reports continue watching
 * invalid; other values are dropped.
 */
package app.feeds

import kotlinx.coroutines.flow.FlowCollector

class ContinueWatchingFilter<T>(
    private val upstream: FlowCollector<T>,
    private val viewModel: CategoryFeedsViewModel,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {

        if (value == true) {
            if (viewModel.continueWatchingInvalid) {
                upstream.emit(value)
            }
        }

    }

}
