/*
 * Broadcasts navigation results to collectors of flow without suspending the sender.
 */
package app.controllers

import app.component2.ControllerComponent
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

public class NavigationResultEmitter : ControllerComponent {
    /**
     * There is no replay and one extra buffer slot, so tryEmit never fails. A full slot drops the
     * oldest pending result, and results emitted while nobody collects are lost.
     */
    private val events = MutableSharedFlow<NavigationResult>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    public val flow: SharedFlow<NavigationResult> = events.asSharedFlow()

    public fun emitResult(key: NavigationResultKey, value: NavigationResultValue) {
        events.tryEmit(NavigationResult(key, value))
    }
}
