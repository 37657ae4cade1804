package playback.license

import app.slot.Slot
import java.time.OffsetDateTime

/**
 * Wraps the information needed to handle ad slots associated with a live content item.
 */
data class LiveAdsResult(
    /**
     * The map is keyed on [OffsetDateTime].
     */
    val slots: Map<OffsetDateTime, Slot>,
    val interval: Long
)
