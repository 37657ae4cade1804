package app.callbacks

import events.ProfileResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Coroutine body run from [MainViewModel.initialize]: collects the UI event flow and,
 * for each profile selector event, records whether its result is [ProfileResult.Skip].
 */
class MainViewModelInitializeAction(
    private val owner: MainViewModel
) {

    suspend fun run() {
        // collect suspends until the flow completes, so run() does not return while events keep
        // arriving.
        owner.uiEventsApi.events().flow().collect(
            FilteredFlowCollector(
                InitializeResultCollector(owner)
            )
        )
    }

    private class InitializeResultCollector(
        private val owner: MainViewModel
    ) : FlowCollector<events.KidsProfileConfirmationEventType> {
        override suspend fun emit(value: events.KidsProfileConfirmationEventType) {
            // Overwritten on every event: the latest ProfileSelectorEvent wins, and any non-Skip
            // result sets it back to false.
            owner.profileChooserShown = value.result is ProfileResult.Skip
        }
    }
}
