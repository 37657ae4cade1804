/*
 * Contract for a mutable, iterable set of okhttp cookies that can be bulk-added and cleared.
 */
package app.cookies2

import okhttp3.Cookie

interface CookieCollection : MutableIterable<Cookie> {
    fun addAll(newCookies: Collection<Cookie>)
    fun clear()
}
