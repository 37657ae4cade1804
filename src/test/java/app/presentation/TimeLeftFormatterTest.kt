/*
 * Checks the live time-left text and its unit choice, and CountdownFormatter's style choice,
 * against a fixed UTC now. The strings formatter answers through the app's real string and plural
 * resources, so the expected texts are the app's own wording. getFormatType picks the unit, and
 * format turns it into plural text.
 */
package app.presentation

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.glide.generated.StringFormatter
import java.time.OffsetDateTime
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimeLeftFormatterTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val strings = object : StringFormatter {
        // The arguments are spread into getString, so positional format arguments reach the
        // resource.
        override fun formatString(id: Int, vararg args: Any?) = context.getString(id, *args)
        override fun formatPlural(id: Int, count: Int, vararg args: Any?) =
            context.resources.getQuantityString(id, count, *args)
    }
    private val now = OffsetDateTime.of(2026, 3, 1, 12, 0, 0, 0, ZoneOffset.UTC)

    @Test
    fun formatsTheTimeLeftWithTheAppsPlurals() {
        val formatter = TimeLeftFormatter(strings)
        // 49 hours show as 2 days, and 5,430 s (1 h 30 m 30 s) as 1 hour. A moment already past
        // shows 0 minutes.
        assertEquals("Live 2 days left", formatter.format(now.plusHours(49), now))
        assertEquals("Live 1 hour left", formatter.format(now.plusSeconds(5430), now))
        assertEquals("Live 0 minutes left", formatter.format(now.minusMinutes(1), now))
    }

    @Test
    fun thresholdsSitOnHalfUnits() {
        val formatter = TimeLeftFormatter(strings)
        // 11 months 16 days already counts as 1 year, and 61 days as 2 months. 48 h 29 m stays in
        // hours, 45 s in minutes, and now itself is Expired.
        assertEquals(TimeLeftFormatter.TimeLeft.YEARS(1), formatter.getFormatType(now.plusMonths(11).plusDays(16), now))
        assertEquals(TimeLeftFormatter.TimeLeft.MONTHS(2), formatter.getFormatType(now.plusDays(61), now))
        assertEquals(TimeLeftFormatter.TimeLeft.HOURS(48, 29, 0), formatter.getFormatType(now.plusMinutes(48 * 60 + 29), now))
        assertEquals(TimeLeftFormatter.TimeLeft.MINUTES(0, 45), formatter.getFormatType(now.plusSeconds(45), now))
        assertEquals(TimeLeftFormatter.TimeLeft.Expired, formatter.getFormatType(now, now))
    }

    @Test
    fun countdownPicksItsStyleFromTheLargestThresholdDown() {
        val formatter = CountdownFormatter(strings)
        // A start one second in the past gives "Starts soon" in LIVE style.
        assertEquals(CountdownFormatter.FormattedCountdown("Starts soon", CountdownFormatter.CountdownStyle.LIVE),
            formatter.formatCountdown(now.minusSeconds(1), now))
        // 50 h 30 m shows as days and hours, exactly 60 minutes still as minutes and seconds, and
        // 125 s as 2m 05s. Seven days ahead switches to the FULL_DATE style.
        assertEquals("2d 02t", formatter.formatCountdown(now.plusMinutes(50 * 60 + 30), now).text)
        assertEquals("60m 00s", formatter.formatCountdown(now.plusMinutes(60), now).text)
        assertEquals("2m 05s", formatter.formatCountdown(now.plusSeconds(125), now).text)
        assertEquals(CountdownFormatter.CountdownStyle.FULL_DATE, formatter.formatCountdown(now.plusDays(7), now).type)
    }
}
