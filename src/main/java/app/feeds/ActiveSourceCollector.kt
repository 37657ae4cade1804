package app.feeds

import kotlinx.coroutines.flow.FlowCollector

// Passes the active flag on only when the view model's source turns active (true), so the
// continue-watching feed is reloaded each time the screen starts again.
internal class ActiveSourceCollector(
    private val downstream: FlowCollector<Boolean>,
    @Suppress("UNUSED_PARAMETER") viewModel: CategoryFeedsViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
