/*
 * Lets a type publish values of F through a shared flow, either supplied directly or built with a
 * default already in it.
 */
package app.player.events

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

interface EventSource<F> {
    val eventFlow: MutableSharedFlow<F>

    suspend fun dataChanged(newData: F) {
        eventFlow.emit(newData)
    }

    fun flowWithDefault(toBeEmitted: F): MutableSharedFlow<F> {
        // Replay of one hands late collectors the seed, and dropping the oldest lets tryEmit
        // always succeed.
        val flow = MutableSharedFlow<F>(replay = 1, extraBufferCapacity = 10, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        flow.tryEmit(toBeEmitted)

        return flow
    }
}
