package format

import android.text.format.DateUtils

/**
 * Formats playback positions for messages shown to the user.
 */
object TimeFormat {

    /** A position in milliseconds as elapsed time, e.g. 754000 gives "12:34" and 3723000 "1:02:03". */
    @JvmStatic
    fun format(positionMs: Long): String = DateUtils.formatElapsedTime(positionMs / 1000)
}
