/*
 * Hides the prompt on each PlayerState, whatever its case or payload.
 */
package gotolive

import kotlinx.coroutines.flow.FlowCollector

class HideStateCollector(
    private val owner: GoToLiveDataCollector
) : FlowCollector<PlayerState> {

    override suspend fun emit(value: PlayerState) {
        owner.hide()
    }
}
