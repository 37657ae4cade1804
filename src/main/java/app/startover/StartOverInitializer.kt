/*
 * Refetches the start-over state whenever navigation reports a valid result for the default key.
 * initialize starts collection in the given scope. A FilteredFlow wraps the navigation result flow
 * and forwards only matching results, and each of them triggers fetchStartOverState.
 */
package app.startover

import app.controllers.NavigationResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigation3.NavigationDefault

class StartOverInitializer(
    private val scope: CoroutineScope,
    private val viewModel: StartOverViewModel,
) {
    fun initialize() {
        val filteredFlow = FilteredFlow(viewModel.navigationResultController.flow)
        // Collection lasts as long as the scope. Calling initialize twice adds a second collector,
        // so each result then triggers two fetches.
        filteredFlow.onEach { viewModel.fetchStartOverState() }.launchIn(scope)
    }

    /**
     * Each collect subscribes to the source flow anew and wraps that downstream collector in its
     * own filter.
     */
    private class FilteredFlow(val flow: Flow<NavigationResult>) : Flow<NavigationResult> {
        override suspend fun collect(collector: FlowCollector<NavigationResult>) {
            flow.collect(FilterCollector(collector))
        }

        // Passes on only successful results for the default navigation key.
        private class FilterCollector(val collector: FlowCollector<NavigationResult>) :
            FlowCollector<NavigationResult> {
            override suspend fun emit(value: NavigationResult) {
                // Both checks must pass, so a default-key result whose value is not valid is
                // dropped.
                if (value.key is NavigationDefault && value.value.isValid()) {
                    collector.emit(value)
                }
            }
        }
    }
}
