package app.glide.generated

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.locks.LockSupport

class ThrottleLatestTest {

    @Test
    fun aValueWaitingForItsTickIsSentWhenUpstreamCompletes() = runBlocking {
        val values = flow {
            emit(1)
            delay(200)
            emit(2)
        }.throttleLatest(1_000).toList()
        assertEquals(listOf(1, 2), values)
    }

    @Test
    fun aValueArrivingAsAnEmptyTickStopsTheTimerIsStillSent(): Unit = runBlocking {
        // Each value comes about when the tick after the previous one finds nothing and stops the
        // timer; it must still be sent at its own tick, not wait for a next value.
        val sent = Channel<Int>(Channel.UNLIMITED)
        val received = Channel<Int>(Channel.UNLIMITED)
        launch { sent.consumeAsFlow().throttleLatest(1).collect { received.send(it) } }
        repeat(2_000) { i ->
            sent.send(i)
            assertEquals(i, withTimeoutOrNull(1_000) { received.receive() })
            LockSupport.parkNanos(900_000L + i % 40 * 5_000L)
        }
        sent.close()
    }
}
