/*
 * Reads a position event's live timestamp as epoch milliseconds, converts it to an OffsetDateTime
 * in the system default zone, and hands it to the SlotApi.
 */
package app.tracking.welmerix

import app.slot.SlotApi
import media.playback.events.PlayerEvent
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId

class SlotPositionUpdater(private val tracker: SlotApi) {

    suspend operator fun invoke(update: PlayerEvent.Position) {
        // Zero or negative timestamps are ignored, so the tracker keeps its previous value.
        if (update.livePositionTimestamp <= 0) return
        val timestamp = Instant.ofEpochMilli(update.livePositionTimestamp)
        val dateTime = OffsetDateTime.ofInstant(timestamp, ZoneId.systemDefault())
        tracker.setTimestamp(dateTime)
    }
}
