package app.slot

import java.time.OffsetDateTime
import app.flow.a1_2

interface SlotApi : SlotBase {
    fun setTimestamp(time: OffsetDateTime)
    val scheduler: a1_2<Slot>
    /**
     * Returns Nothing, so it never returns normally: it throws or stays suspended.
     */
    suspend fun createRequest(): Nothing
}
