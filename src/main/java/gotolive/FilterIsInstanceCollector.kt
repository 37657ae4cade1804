/*
 * Passes on only values that are NextEpisodeAction at runtime; anything else emitted into it is
 * silently dropped.
 */
package gotolive

import kotlinx.coroutines.flow.FlowCollector
import app.nextup.state.NextUpAction as NextEpisodeAction

class FilterIsInstanceCollector<T>(
    private val delegate: FlowCollector<NextEpisodeAction>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is NextEpisodeAction) {
            delegate.emit(value)
        }
    }
}
