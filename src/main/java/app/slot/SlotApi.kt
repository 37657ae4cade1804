/*
 * createRequest returns Nothing, so it can only throw or suspend forever.
 */
package app.slot

import java.time.OffsetDateTime
import kotlinx.coroutines.flow.MutableStateFlow

interface SlotApi : SlotBase {
    fun setTimestamp(time: OffsetDateTime)
    val scheduler: MutableStateFlow<Slot>
    suspend fun createRequest(): Nothing
}
