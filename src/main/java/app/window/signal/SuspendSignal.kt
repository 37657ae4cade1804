/*
 * Holds one process-wide, reassignable channel; sendSignal forwards each Boolean to it with
 * tryEmit.
 */
package app.window.signal

import androidx.window.layout.d_2
import kotlinx.coroutines.channels.BufferOverflow

object SuspendSignal {
    var channel = d_2.f<Boolean>(0, 1, BufferOverflow.SUSPEND)

    fun sendSignal(value: Boolean) {
        channel.tryEmit(value)
    }
}
