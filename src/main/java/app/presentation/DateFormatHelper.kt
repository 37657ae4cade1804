/*
 * Groups six short-date format keys into one shared DateFormats value, built once in a singleton
 * object. Each key is a string resource id paired with an optional DateTimeFormatter.
 */
package app.presentation

import androidx.annotation.StringRes
import app.glide.generated.StringFormatter
import java.time.format.DateTimeFormatter
import no.amedia.direktesport.R

/**
 * Holds the short date formats, chosen by how a date relates to the current date.
 */
class DateFormatHelper(val textHelper: StringFormatter) {

    data class DateFormats(
        val other: DateFormatKey,
        val sameYear: DateFormatKey,
        val weekAfter: DateFormatKey,
        val dayAfter: DateFormatKey,
        val sameDay: DateFormatKey,
        val dayBefore: DateFormatKey
    )

    object DateFormatsHolder {
        /**
         * Arguments are positional, so their order must match the DateFormats properties: other,
         * sameYear, weekAfter, dayAfter, sameDay, dayBefore.
         */
        val formats: DateFormats = DateFormats(
            DateFormatKey(R.string.short_date_other),
            DateFormatKey(R.string.short_date_same_year),
            DateFormatKey(R.string.short_date_week_after),
            DateFormatKey(R.string.short_date_day_after),
            DateFormatKey(R.string.short_date_same_day),
            DateFormatKey(R.string.short_date_day_before)
        )

        private val WEEKDAY_FORMAT by lazy { DateTimeFormatter.ofPattern("EEEE") }
        private val FULL_DATE_FORMAT by lazy { DateTimeFormatter.ofPattern("d MMMM, YYYY") }
    }

    /**
     * formatter is mutable and starts as null in every key the holder creates, so readers must
     * handle the null case.
     */
    data class DateFormatKey(@StringRes val format: Int, var formatter: DateTimeFormatter? = null)
}
