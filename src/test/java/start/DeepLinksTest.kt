package start

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import app.detail2.PhoneDetailFragment
import app.di3.ContentFeedFragment
import app.di3.SumoFragment
import app.di12.MyListFragment
import app.di9.DetailFragmentFactory
import no.tv2.android.phone.ui.main.MainActivity
import no.tv2.android.tv.ui.main.TvMainActivity
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Backend
import testing.ConfiguredApp
import testing.LoginServer
import testing.Screens

/**
 * The app's own links (the forms DeepLinkParser reads: its url_scheme_play scheme with the "open" and "play"
 * hosts), opened from outside as an implicit VIEW: the system finds the app's launchers for them, and for no
 * other link; on the phone and the TV each opens its screen (a series, a film, my list; an unknown one home).
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinksTest {

    @After
    fun tearDown() = ConfiguredApp.stop()

    private fun handlers(link: String): List<String> {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        return RuntimeEnvironment.getApplication().packageManager.queryIntentActivities(view, 0).map { it.activityInfo.name }
    }

    @Test
    fun theAppsLinksReachItsLaunchers() {
        val launchers = listOf(MainActivity::class.java.name, TvMainActivity::class.java.name)
        for (link in listOf(
            "tvapp://open/show/201", "tvapp://open/asset/harbour-day", "tvapp://play/asset/3002",
            "tvapp://open/feed/series", "tvapp://open/mylist", "tvapp://open/no-such-screen",
        )) {
            assertEquals(link, launchers, handlers(link))
        }
        assertEquals(emptyList<String>(), handlers("tvapp://elsewhere/asset/3002"))
        assertEquals(emptyList<String>(), handlers("otherapp://open/asset/3002"))
    }

    @Test
    fun theAppsLinksOpenTheirScreensOnThePhone() {
        PhoneApp.start("anna" to "fjord2024")
        val main = PhoneApp.top() as FragmentActivity
        /** The link reaches the running launcher (singleTask), as the system hands it on; the screen on top then. */
        fun open(link: String, screen: Class<*>, vararg shown: String) {
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            PhoneApp.waitFor("$link: ${screen.simpleName} with ${shown.toList()}") {
                screen.isInstance(main.supportFragmentManager.fragments.lastOrNull()) && PhoneApp.texts().containsAll(shown.toList())
            }
        }
        open("tvapp://open/show/201", PhoneDetailFragment::class.java, "Fjordlight", "Season 2")
        open("tvapp://open/asset/harbour-day", PhoneDetailFragment::class.java, "Everything goes wrong at the yearly harbour festival.")
        open("tvapp://open/mylist", MyListFragment::class.java)
        open("tvapp://open/no-such-screen", DetailFragmentFactory::class.java, "See more")
    }

    @Test
    fun myListAndAnUnknownLinkOpenTheirScreensOnTheTv() {
        // Her list on the stand-in holds Northern Storm.
        val list = Backend.url + "v5/my-list/northern-storm?userid=1001&profileid=1001-a"
        val client = Backend.client(Backend.login("anna", "fjord2024"))
        client.newCall(Request.Builder().url(list).put(ByteArray(0).toRequestBody()).build()).execute().use { assertEquals(200, it.code) }
        try {
            LoginServer.signIn("anna", "fjord2024")
            val tv = Screens.start(tv = true, TvMainActivity::class.java, { "See more" in Screens.texts(it.window.decorView) }) {}
            /** The link reaches the running TV launcher (singleTask); the screen it opens then (beside the menu and overlays). */
            fun open(link: String, screen: Class<*>, vararg shown: String) {
                tv.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                PhoneApp.waitFor("$link: ${screen.simpleName} with ${shown.toList()}") {
                    tv.supportFragmentManager.fragments.any { screen.isInstance(it) && it.isVisible && Screens.texts(it.requireView()).containsAll(shown.toList()) }
                }
            }
            open("tvapp://open/mylist", ContentFeedFragment::class.java, "Northern Storm")
            open("tvapp://open/no-such-screen", SumoFragment::class.java, "See more")
        } finally {
            client.newCall(Request.Builder().url(list).delete().build()).execute().close()
        }
    }
}
