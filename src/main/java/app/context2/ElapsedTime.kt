/*
 * Builds a monotonic time mark that lies the given milliseconds after the current moment.
 */
@file:JvmName("ElapsedTime")

package app.context2

import kotlin.time.DurationUnit
import kotlin.time.TimeMark
import kotlin.time.TimeSource
import kotlin.time.toDuration

fun elapsedTime(time: Long): TimeMark {
    return TimeSource.Monotonic.markNow() + time.toDuration(DurationUnit.MILLISECONDS)
}
