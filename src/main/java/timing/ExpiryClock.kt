package timing

import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.TimeMark
import kotlin.time.TimeSource

/**
 * Marks moments on the monotonic clock, so expiries don't move when the wall clock is changed.
 */
class ExpiryClock {
    /** The moment the given number of milliseconds from now; it has passed once that time is up. */
    fun markAfter(millis: Long): TimeMark = TimeSource.Monotonic.markNow() + millis.milliseconds
}
