package app.context2

import kotlin.time.TimeMark

/**
 * Hands out monotonic time marks relative to now, so deadlines and timeouts can be checked with
 * hasPassedNow(). Stateless: every instance behaves the same.
 */
class ElapsedTimeKt {

    /** A mark [time] milliseconds ahead; a negative value gives a past mark. */
    fun elapsedTime(time: Long): TimeMark = app.context2.elapsedTime(time)

    /** The deadline [millis] milliseconds from now. */
    fun markAfter(millis: Long): TimeMark = elapsedTime(millis)
}
