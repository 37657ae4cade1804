/*
 * Checks DateFormatUtils under a US English locale, with the JVM default zone set to Europe/Oslo
 * before each test and put back after. The results depend on that default zone, as the last assert
 * shows by switching it to UTC. millis turns a local wall-clock hour on a given day of March into
 * epoch milliseconds in Oslo.
 */
package app.dependency2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rUS")
class DateFormatUtilsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val oslo = ZoneId.of("Europe/Oslo")
    private val saved = TimeZone.getDefault()

    @Before fun inOslo() = TimeZone.setDefault(TimeZone.getTimeZone(oslo))
    @After fun restore() = TimeZone.setDefault(saved)

    private fun millis(day: Int, hour: Int) = LocalDateTime.of(2026, 3, day, hour, 0).atZone(oslo).toInstant().toEpochMilli()

    @Test
    fun aProgrammeRunningPastMidnightIsShownAsASameDayTimeRange() {
        // Formatted as if it ended on its start day: a one-day range of times, with no dates.
        val overnight = DateFormatUtils.formatDateRange2(context, millis(1, 22), millis(2, 2))
        // The en dash separates the two times, and no slash means no month/day date was printed.
        assertTrue(overnight, overnight.contains("\u2013"))
        assertFalse(overnight, overnight.contains("/"))
        // Eleven hours or more keeps both dates.
        val long = DateFormatUtils.formatDateRange2(context, millis(1, 20), millis(2, 8))
        // Twelve hours, from 20:00 to 08:00 the next day: both M/D dates appear.
        assertTrue(long, long.contains("3/1") && long.contains("3/2"))
    }

    @Test
    fun sameLocalDayUsesTheLocalOffset() {
        // 23:30 and 00:30 in Oslo are 22:30 and 23:30 UTC on the same UTC day.
        val late = millis(1, 23) + 30 * 60_000
        // One hour later crosses local midnight in Oslo, so the result is false.
        assertFalse(DateFormatUtils.isSameLocalDay(late, late + 3_600_000))
        assertTrue(DateFormatUtils.isSameLocalDay(late - 3_600_000, late))
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        // With UTC as the default the same pair lands on one day.
        assertTrue(DateFormatUtils.isSameLocalDay(late, late + 3_600_000))
    }
}
