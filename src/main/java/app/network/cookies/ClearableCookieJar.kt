package app.network.cookies

import okhttp3.CookieJar

/**
 *  Defines an [CookieJar] with an ability to clear it.
 */
interface ClearableCookieJar : CookieJar {

    /**
     * Clears the cookie jar
     */
    fun clear()
}
