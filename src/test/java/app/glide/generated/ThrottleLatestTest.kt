package app.glide.generated

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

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
}
