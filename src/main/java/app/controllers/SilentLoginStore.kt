/*
 * Holds login-related state as flows: one-shot login, silent and signal events, the username, and
 * the silent login running state.
 */
package app.controllers

import app.component2.LoginStore
import app.content4.RunningState
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import signals.SignalEvent

class SilentLoginStore : LoginStore {

    /**
     * With one extra slot and DROP_OLDEST, tryEmit always succeeds and emit never suspends. A
     * burst leaves only the newest event for slow collectors.
     */
    private val mutableLoginEvents =
        MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val loginEvents = mutableLoginEvents.asSharedFlow()

    internal val mutableUsername = MutableStateFlow("")
    /**
     * This exposes the mutable flow itself, so any holder of a SilentLoginStore can write the
     * username.
     */
    override val username = mutableUsername

    internal val mutableSilentEvents =
        MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val silentEvents = mutableSilentEvents.asSharedFlow()

    /**
     * Signals for the screens that outlive the player (a stream stopped for the stream limit);
     * like the events above, a signal posted with no collector is lost.
     */
    val signals = MutableSharedFlow<SignalEvent>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override var active: Boolean = false

    /**
     * The state starts Idle. A StateFlow skips equal values, so setting the same state twice
     * notifies collectors only once.
     */
    private val mutableSilentLoginState = MutableStateFlow(RunningState.Idle)
    val silentLoginState = mutableSilentLoginState.asStateFlow()

    fun setSilentLoginState(silentLoginState: RunningState) { mutableSilentLoginState.value = silentLoginState }
}
