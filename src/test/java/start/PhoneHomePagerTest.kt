package start

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import no.amedia.direktesport.R
import no.tv2.android.phone.ui.main.MainActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Backend
import testing.ConfiguredApp
import testing.LoginServer
import testing.Screens

/**
 * The favourite button of a card in the phone home's promoted pager adds the card's title to the
 * signed-in user's my list, and a second tap takes it off again.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneHomePagerTest {

    @After
    fun tearDown() = ConfiguredApp.stop()

    @Test
    fun thePagerCardsFavouriteButtonAddsAndRemovesTheTitleFromMyList() {
        val app = RuntimeEnvironment.getApplication()
        LoginServer.signIn("ola", "storm2024")
        val add = app.getString(R.string.mylist_add)
        val home = Screens.start(tv = false, MainActivity::class.java, { heart(it.window.decorView, add) != null }) {}

        tap(heart(home.window.decorView, add)!!)
        ConfiguredApp.idle(20_000) { "fjordlight" in myList() }
        assertTrue("fjordlight" in myList())

        val remove = app.getString(R.string.mylist_remove)
        ConfiguredApp.idle(20_000) { heart(home.window.decorView, remove) != null }
        tap(heart(home.window.decorView, remove)!!)
        ConfiguredApp.idle(20_000) { "fjordlight" !in myList() }
        assertTrue("fjordlight" !in myList())
    }

    private var lastTap = 0L

    /**
     * Taps [view] as a user does: not within the 600 ms of the device's clock in which a card ignores another tap
     * (ThrottledViewHolder; a device's clock counts from its boot, the host's from the test's start).
     */
    private fun tap(view: View) {
        ConfiguredApp.idle(20_000) { SystemClock.elapsedRealtime() > lastTap + 600 }
        lastTap = SystemClock.elapsedRealtime()
        view.performClick()
    }

    /** The shown favourite button of the pager's card (an image button described by [label]). */
    private fun heart(view: View, label: String): View? = when {
        !view.isShown -> null
        view.id == R.id.btn_favorite && view.contentDescription == label -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { heart(view.getChildAt(it), label) }
        else -> null
    }

    private fun myList(): String =
        OkHttpClient().newCall(Request.Builder().url(Backend.url + "stub/state").build()).execute().use { it.body!!.string() }
            .substringAfter("\"myList\"").substringBefore("}")
}
