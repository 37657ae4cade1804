package app.factory3

import java.time.Duration
import java.time.Instant
import java.time.OffsetDateTime

/**
 * Wall-clock time of the device, in one place so it can be replaced where time is compared.
 */
open class Clock {

    open fun currentTimeMillis(): Long = System.currentTimeMillis()

    /**
     * Whole hours from now until [endDate]; negative once it has passed, null without an end date.
     */
    fun hoursUntil(endDate: OffsetDateTime?): Long? {
        if (endDate == null) return null
        return Duration.between(Instant.ofEpochMilli(currentTimeMillis()), endDate.toInstant()).toHours()
    }
}
