package playerutil

import com.google.android.exoplayer2.util.Log

/**
 * The player's log, which follows the player library's log level.
 */
object PlayerLog {
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
