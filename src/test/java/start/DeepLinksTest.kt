package start

import android.content.Intent
import android.net.Uri
import no.tv2.android.phone.ui.main.MainActivity
import no.tv2.android.tv.ui.main.TvMainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's own links (the forms DeepLinkParser reads: its url_scheme_play scheme with the "open" and "play"
 * hosts), opened from outside as an implicit VIEW: the system finds the app's launchers for them, and for no
 * other link.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinksTest {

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
}
