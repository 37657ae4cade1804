package start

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

        heart(home.window.decorView, add)!!.performClick()
        ConfiguredApp.idle(20_000) { "fjordlight" in myList() }
        assertTrue("fjordlight" in myList())

        val remove = app.getString(R.string.mylist_remove)
        ConfiguredApp.idle(20_000) { heart(home.window.decorView, remove) != null }
        heart(home.window.decorView, remove)!!.performClick()
        ConfiguredApp.idle(20_000) { "fjordlight" !in myList() }
        assertTrue("fjordlight" !in myList())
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
