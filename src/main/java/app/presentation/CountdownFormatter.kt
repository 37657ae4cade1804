/*
 * Turns the time left until an expiration instant into display text and a CountdownStyle tag.
 * formatCountdown compares the remaining Duration with fixed thresholds, from largest to smallest,
 * and wraps the chosen text in FormattedCountdown. The lazily built date pattern in the companion
 * object is the only shared state.
 */
package app.presentation

import app.glide.generated.StringFormatter
import no.amedia.direktesport.R
import java.time.Duration
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

class CountdownFormatter(val textHelper: StringFormatter) {

    fun formatCountdown(
        expiration: OffsetDateTime,
        current: OffsetDateTime = OffsetDateTime.now(),
    ): FormattedCountdown {
        // Whole seconds are used below, so sub-second remainders are dropped.
        val difference = Duration.between(current, expiration)
        return when {
            // Strictly before: an expiration equal to current falls through to the else branch as
            // 0m 00s.
            expiration.isBefore(current) -> {
                val text: String = textHelper.formatString(R.string.time_format_immediately)
                val type = CountdownStyle.LIVE
                FormattedCountdown(text, type)
            }
            difference >= Duration.ofDays(7) -> {
                val text: String = DATE_FORMAT.format(expiration)
                val type = CountdownStyle.FULL_DATE
                FormattedCountdown(text, type)
            }
            difference >= Duration.ofHours(48) -> {
                val days = difference.toDays()
                // Example: 50 h 30 min gives days 2, hours 50 % 24 = 2, text 2d 02t.
                val hours = (difference.seconds / 60 / 60) % 24
                val text = "%01dd %02dt".format(days, hours)
                val type = CountdownStyle.DAYS_AND_HOURS
                FormattedCountdown(text, type)
            }
            // Exactly 60 minutes is not above and reads 60m 00s below; 90 minutes gives 01t 30m.
            difference > Duration.ofMinutes(60) -> {
                val hours = difference.toHours()
                val min = (difference.seconds / 60) % 60
                val text = "%02dt %02dm".format(hours, min)
                val type = CountdownStyle.HOURS_AND_MINUTES
                FormattedCountdown(text, type)
            }
            else -> {
                val min = difference.toMinutes()
                val sec = (difference.seconds % 60)
                val text = "%dm %02ds".format(min, sec)
                val type = CountdownStyle.MINUTES_AND_SECONDS
                FormattedCountdown(text, type)
            }
        }
    }

    enum class CountdownStyle {
        FULL_DATE,
        DAYS_AND_HOURS,
        HOURS_AND_MINUTES,
        MINUTES_AND_SECONDS,
        LIVE
    }

    data class FormattedCountdown(
        val text: String,
        val type: CountdownStyle,
    ) {
        override fun toString(): String {
            return "LiveFormatted(text=$text, type=$type)"
        }
    }

    companion object {
        /**
         * Built on first use with the default locale, which sets the month abbreviation.
         */
        private val DATE_FORMAT: DateTimeFormatter by lazy {
            DateTimeFormatter.ofPattern("d. MMM 'kl.' HH:mm")
        }
    }
}
