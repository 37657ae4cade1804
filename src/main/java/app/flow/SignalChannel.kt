package app.flow

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * One-off signals for a screen: each sent value reaches one collector once, and values sent while
 * nobody collects wait in the buffer until someone does.
 */
class SignalChannel<T>(
    private val channel: Channel<T> = Channel(Channel.BUFFERED),
) : Flow<T> by channel.receiveAsFlow() {

    suspend fun send(value: T) = channel.send(value)
}
