/*
 * Pairs foreground and background user refresh intervals in milliseconds; DEFAULT uses 60 minutes
 * in the foreground and 1 minute in the background.
 */
package session2

import java.util.concurrent.TimeUnit

data class UserRefreshInterval(val foregroundInMillis: Long, val backgroundInMillis: Long) {
    companion object {
        /**
         * Holds 60000 milliseconds despite SECONDS in its name.
         */
        val TIMEOUT_REFRESH_USER_SECONDS_FROM_BACKGROUND = TimeUnit.MINUTES.toMillis(1)
        /**
         * Holds 3600000 milliseconds.
         */
        val TIMEOUT_REFRESH_USER_INFO_SECONDS_IN_FOREGROUND = TimeUnit.MINUTES.toMillis(60)

        val DEFAULT = UserRefreshInterval(
            foregroundInMillis = TIMEOUT_REFRESH_USER_INFO_SECONDS_IN_FOREGROUND,
            backgroundInMillis = TIMEOUT_REFRESH_USER_SECONDS_FROM_BACKGROUND,
        )
    }
}
