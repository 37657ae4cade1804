/*
 * Turns the gap between a current and an expiration moment into a localized time-left string.
 * getFormatType picks one unit from the calendar period and the exact duration. format then
 * renders that unit's count through a plural resource and wraps the result in the live time
 * string.
 */
package app.presentation

import app.glide.generated.StringFormatter
import java.time.Duration
import java.time.OffsetDateTime
import java.time.Period
import kotlin.math.max
import no.amedia.direktesport.R

class TimeLeftFormatter(private val textHelper: StringFormatter) {

    sealed class TimeLeft {
        data class YEARS(val years: Int) : TimeLeft()
        data class MONTHS(val months: Int) : TimeLeft()
        data class DAYS(val days: Int) : TimeLeft()
        data class HOURS(val hours: Int, val minutes: Int, val seconds: Int) : TimeLeft()
        data class MINUTES(val minutes: Int, val seconds: Int) : TimeLeft()
        object Expired : TimeLeft()
    }

    fun format(expiration: OffsetDateTime, current: OffsetDateTime = OffsetDateTime.now()): String {

        // Calculate human-optimized time representation
        val timeLeft = getFormatType(expiration, current)

        // Select plural string-resource & format then wrap in time-left string-resource
        val format = when (timeLeft) {
            is TimeLeft.YEARS -> timeLeft.years.let { textHelper.formatPlural(R.plurals.time_left_years, it, it) }
            is TimeLeft.MONTHS -> timeLeft.months.let { textHelper.formatPlural(R.plurals.time_left_months, it, it) }
            is TimeLeft.DAYS -> timeLeft.days.let { textHelper.formatPlural(R.plurals.time_left_days, it, it) }
            is TimeLeft.HOURS -> timeLeft.hours.let { textHelper.formatPlural(R.plurals.time_left_hours, it, it) }
            is TimeLeft.MINUTES -> timeLeft.minutes.let { textHelper.formatPlural(R.plurals.time_left_minutes, it, it) }
            // Expired reuses the minutes plural with a count of zero, so it reads like zero
            // minutes left.
            TimeLeft.Expired -> textHelper.formatPlural(R.plurals.time_left_minutes, 0, 0)
        }

        return textHelper.formatString(R.string.time_format_live, format)
    }

    internal fun getFormatType(expiration: OffsetDateTime, current: OffsetDateTime = OffsetDateTime.now()): TimeLeft {

        // A past expiration makes both values negative, so every test below fails and Expired is
        // returned.
        val duration = Duration.between(current, expiration) // Time accuracy to seconds
        val period = Period.between(current.toLocalDate(), expiration.toLocalDate()) // Time accuracy to days

        val seconds = duration.seconds
        val minutes = seconds / 60f
        val hours = minutes / 60f
        val days = hours / 24f

        // 11 months and more than 15 days count as a year
        return if (period.years > 0 || (period.months == 11 && period.days > 15)) {
            // Example: 11 months and 20 days give period.years 0, which max lifts to YEARS(1).
            TimeLeft.YEARS(max(period.years, 1))
        } else if (days > 60.5f) {
            // max keeps the count at two or more even when the calendar period reports fewer whole
            // months.
            TimeLeft.MONTHS(max(period.months, 2))
        } else if (hours > 48.5f) {
            // Example: 50 hours gives days of about 2.08, which is truncated to DAYS(2).
            TimeLeft.DAYS(days.toInt())
        } else if (minutes > 59.5f) {
            // Example: 5400 seconds gives 1.5 hours and 90 minutes, so the result is HOURS(1, 30,
            // 0).
            TimeLeft.HOURS(hours.toInt(), minutes.toInt() % 60, seconds.toInt() % 60)
        } else if (seconds > 0) {
            // Example: 125 seconds gives MINUTES(2, 5).
            TimeLeft.MINUTES(minutes.toInt() % 60, seconds.toInt() % 60)
        } else {
            TimeLeft.Expired
        }
    }

    companion object
}
