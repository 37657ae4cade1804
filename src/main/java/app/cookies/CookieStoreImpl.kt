/*
 * Wraps a PersistentCookieJar as a clearable cookie jar. Loads go straight to the wrapped jar.
 * Saves go to the wrapped jar and then also to a second persistor. Clearing empties the wrapped
 * jar's cache and its persistor while holding the jar's lock.
 */
package app.cookies

import app.context3.CookiePersistor
import app.cookies2.CookieCollection
import app.network.cookies.ClearableCookieJar
import okhttp3.Cookie
import okhttp3.HttpUrl

/**
 * Cookie jar that delegates to [PersistentCookieJar] and also hands saved cookies to [persistor].
 */
class CookieStoreImpl(val persistor: CookiePersistor, val persistentCookieJar: PersistentCookieJar) : ClearableCookieJar {

    override fun clear() {
        // Locks the jar instance itself, which is the same monitor its @Synchronized load and save
        // use, so a clear cannot interleave with them.
        synchronized(persistentCookieJar) {
            // Because cache is lazy, reading it here may first fill it from the jar's persistor
            // before it is cleared.
            val value: CookieCollection = persistentCookieJar.cache
            value.clear()
            persistentCookieJar.persistor.clear()
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return persistentCookieJar.loadForRequest(url)
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        persistentCookieJar.saveFromResponse(url, cookies)
        // This runs after the jar's synchronized save returns, so it is outside the jar's lock.
        persistor.save(cookies)
    }
}
