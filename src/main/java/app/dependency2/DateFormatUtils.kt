/*
 * Formats program times for display with Android's DateUtils. It produces a numeric,
 * abbreviated-month date range with times, a local-day comparison that the range formatter uses to
 * detect spans crossing midnight, and a single time as either a full date string or a
 * same-day-aware short form.
 */
package app.dependency2

import android.content.Context
import android.text.format.DateUtils
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object DateFormatUtils {

  fun formatDateRange2(
      context: Context,
      startMillis: Long,
      endMillis: Long
  ): String {
    // A span shorter than 11 hours whose last millisecond falls on another local day takes this
    // branch. For example, 22:00 to 03:00 the next day is 5 hours, so the end is moved back a full
    // day before formatting.
    if (startMillis != endMillis && !isSameLocalDay(startMillis, endMillis - 1) && endMillis - startMillis < TimeUnit.HOURS.toMillis(11)) {
      val correctedEndMillis = endMillis - TimeUnit.DAYS.toMillis(1)
      return DateUtils.formatDateRange(context, startMillis, correctedEndMillis, DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_TIME)
    }
    val result = DateUtils.formatDateRange(context, startMillis, endMillis, DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_TIME)
    // No range separator in the output: format again with the end moved by one millisecond
    return if (startMillis != endMillis && !result.contains("\u2013")) {
      DateUtils.formatDateRange(context, startMillis, endMillis + 1, DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_TIME)
    } else {
      result
    }
  }

  fun isSameLocalDay(startUTCMillis: Long, endUTCMillis: Long): Boolean {
    val calendar = Calendar.getInstance()
    val tz = calendar.timeZone
    // The offset, DST savings included, is taken at the start instant only and applied to both
    // instants, so a DST change between them is not reflected.
    val tzOffset = (tz.rawOffset + if (tz.inDaylightTime(Date(startUTCMillis))) tz.dstSavings else 0).toLong()
    // Shifting to local time and then integer-dividing gives a day index; for example, a +1h
    // offset puts 23:30 UTC on the next day.
    return (startUTCMillis + tzOffset) / ONE_DAY_MILLIS == (endUTCMillis + tzOffset) / ONE_DAY_MILLIS
  }

  val ONE_DAY_MILLIS: Long = TimeUnit.DAYS.toMillis(1)

  fun toTimeString(timeUTCMillis: Long, includeDate: Boolean = true): String {
    return if (includeDate) {
      Date(timeUTCMillis).toString()
    } else {
      DateUtils
          .formatSameDayTime(
              /* then = */ timeUTCMillis,
              /* now  = */ System.currentTimeMillis(),
              /* dateStyle = */ DateFormat.SHORT,
              /* timeStyle = */ DateFormat.SHORT
          ) as String
    }
  }
}
