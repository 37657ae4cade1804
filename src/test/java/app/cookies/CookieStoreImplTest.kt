/*
 * Checks CookieStoreImpl, which wraps a PersistentCookieJar over a CookieStore and a
 * ContextBoundService persistor, through OkHttp's saveFromResponse and loadForRequest. A second
 * jar() on the same context reads only what the persistor stored, as a new process would. sent
 * sorts the name=value pairs, so the order of cookies in the jar does not affect the asserts.
 */
package app.cookies

import androidx.test.core.app.ApplicationProvider
import app.context3.ContextBoundService
import app.cookies2.CookieStore
import android.content.Context
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CookieStoreImplTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val url = "https://api.example.test/user/".toHttpUrl()

    private fun jar(): CookieStoreImpl {
        val persistor = ContextBoundService(context)
        return CookieStoreImpl(persistor, PersistentCookieJar({ CookieStore() }, persistor))
    }

    /**
     * Without expiresAt OkHttp builds a session cookie, which is not persistent; with it the
     * cookie persists until that time.
     */
    private fun cookie(name: String, value: String, path: String = "/", expiresAt: Long? = null) =
        Cookie.Builder().name(name).value(value).domain("api.example.test").path(path)
            .apply { if (expiresAt != null) expiresAt(expiresAt) }.build()

    private fun CookieStoreImpl.sent(to: String = url.toString()) =
        loadForRequest(to.toHttpUrl()).map { "${it.name}=${it.value}" }.sorted()

    @Test
    fun keepsTheNewestCookiePerIdentityAndOnlyPersistentOnesAcrossRestarts() {
        val later = System.currentTimeMillis() + 3_600_000
        val jar = jar()
        jar.saveFromResponse(url, listOf(cookie("auth", "old", expiresAt = later), cookie("tab", "live")))
        // This auth cookie has the same name, domain and path as the first, so "new" replaces
        // "old"; scope with path /other/ is sent only under that path.
        jar.saveFromResponse(url, listOf(cookie("auth", "new", expiresAt = later), cookie("scope", "x", path = "/other/")))

        assertEquals(listOf("auth=new", "tab=live"), jar.sent())
        // Cookies with path / also match /other/a, so all three are sent there.
        assertEquals(listOf("auth=new", "scope=x", "tab=live"), jar.sent("https://api.example.test/other/a"))
        // A new process reads back the persistent cookies only.
        assertEquals(listOf("auth=new"), jar().sent())

        jar.clear()
        assertEquals(emptyList<String>(), jar.sent())
        // clear empties the persisted store too, so a new jar finds nothing.
        assertEquals(emptyList<String>(), jar().sent())
    }

    @Test
    fun anExpiredCookieIsNotSentAndIsForgotten() {
        val jar = jar()
        // An expiry one second in the past makes the cookie expired on arrival.
        jar.saveFromResponse(url, listOf(cookie("auth", "a", expiresAt = System.currentTimeMillis() - 1_000)))
        assertEquals(emptyList<String>(), jar.sent())
        // It is neither sent nor persisted.
        assertEquals(emptyList<String>(), jar().sent())
    }
}
