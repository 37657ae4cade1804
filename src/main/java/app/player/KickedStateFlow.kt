package app.player

import app.session.state.AccessStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the KICKED states of the upstream flow.
 */
class KickedStateFlow(private val upstream: Flow<AccessStatus>) : Flow<AccessStatus> {

    /**
     * Every KICKED value is forwarded, repeats included; other statuses are dropped without ending
     * collection.
     */
    override suspend fun collect(collector: FlowCollector<AccessStatus>) {
        upstream.collect {
            if(it == AccessStatus.KICKED){
                collector.emit(it)
            }
        }
    }
}
