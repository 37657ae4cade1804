/*
 * Publishes lists of floats through a state flow that starts as an empty list.
 */
package app.player.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class FloatListEventSource(
    private val playerScope: CoroutineScope,
) : EventSource<List<Float>> {

    override val eventFlow: MutableStateFlow<List<Float>> = MutableStateFlow(emptyList())
}
