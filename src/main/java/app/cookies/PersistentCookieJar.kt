/*
 * Keeps cookies in an in-memory collection that is filled from a persistor on first use. Every
 * save and every expiry removal is mirrored to that persistor. Load and save are synchronized on
 * the jar instance.
 */
package app.cookies

import app.context3.CookiePersistor
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import app.cookies2.CookieCollection

class PersistentCookieJar(
    val cacheProvider: dagger.Lazy<CookieCollection>,
    val persistor: CookiePersistor
) : CookieJar {

    /**
     * Built on first access: it takes the collection from the dagger Lazy provider and adds
     * everything persistor.load() returns.
     */
    val cache: CookieCollection by lazy {
        val cache1 = cacheProvider.get()
        cache1.addAll(persistor.load())
        cache1
    }

    companion object {
        private fun isCookieExpired(cookie: Cookie): Boolean {
            // Uses a strict comparison, so a cookie whose expiresAt equals the current millisecond
            // still counts as valid.
            return cookie.expiresAt < System.currentTimeMillis()
        }
    }

    // Expired cookies are dropped from the cache and deleted from the persistor.
    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val cookiesToRemove: MutableList<Cookie> = ArrayList<Cookie>()
        val validCookies: MutableList<Cookie> = ArrayList<Cookie>()
        val it = cache.iterator()
        while (it.hasNext()) {
            val currentCookie: Cookie = it.next()
            if (isCookieExpired(currentCookie)) {
                cookiesToRemove.add(currentCookie)
                // Expired cookies are removed whatever URL they belong to, not only the URL being
                // requested.
                it.remove()
            } else if (currentCookie.matches(url)) {
                validCookies.add(currentCookie)
            }
        }
        // Called on every load, with an empty list when nothing has expired.
        persistor.delete(cookiesToRemove)
        return validCookies

    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cache.addAll(cookies)
        persistor.save(cookies)
    }
}
