package start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.repository3.PasswordLoginDependencies
import app.sync2.AuthRepository
import app.terms.TermsUpdateMetadata
import app.di3.ContentFeedFragment
import com.google.firebase.FirebaseApp
import core.CoreApplication
import no.tv2.android.tv.ui.main.TvMainActivity
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.robolectric.Robolectric
import unnamed.LocaleProvider
import no.tv2.android.lib.authui.SumoAuthPortraitActivity
import no.tv2.android.tv.ui.terms.TvTermsActivity
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.ConfiguredApp
import testing.LoginServer
import testing.Screens

/**
 * Flows across screens: accepting the terms records them with the backend stand-in and closes the terms screen; the
 * TV menu's my list shows the user's list.
 */
@RunWith(RobolectricTestRunner::class)
class FlowsTest {

    @After
    fun tearDown() = FirebaseApp.clearInstancesForTest()

    @Test
    fun acceptingTheTermsInTheSignInHostRecordsThemAndEndsTheFlow() {
        // ola accepted version 1 of the PLAY terms; the stand-in serves version 2 (another test of this JVM may have
        // accepted it already: the stand-in keeps its state).
        LoginServer.signIn("ola", "storm2024")
        val phone = acceptTerms(tv = false, SumoAuthPortraitActivity::class.java) {
            putExtra("no.tv2.android.lib.auth.extras.EXTRAS_DESTINATION", 23003)
            putExtra("parcel", TermsUpdateMetadata())
        }
        assertEquals(Activity.RESULT_OK, shadowOf(phone).resultCode)
        assertFalse(termsUpdateRequired("ola", "storm2024"))
    }

    @Test
    fun acceptingTheTermsOnTheTvRecordsThemAndClosesTheTermsScreen() {
        LoginServer.signIn("anna", "fjord2024")
        // As TvActivityNavigator's SHOW_TERMS starts it; the screen closes only once the backend took the acceptance.
        acceptTerms(tv = true, TvTermsActivity::class.java) { putExtra("parcel", TermsUpdateMetadata()) }
    }

    @Test
    fun theTvMenusMyListShowsTheUsersList() {
        val token = Backend.login("anna", "fjord2024")
        Backend.client(token).newCall(Request.Builder().url(Backend.url + "v5/my-list/harbour-day").put(ByteArray(0).toRequestBody()).build())
            .execute().use { assertEquals(200, it.code) }
        LoginServer.signIn("anna", "fjord2024")
        val app = RuntimeEnvironment.getApplication() as CoreApplication
        val activity = Screens.start(tv = true, TvMainActivity::class.java, { "Search" in Screens.texts(it.window.decorView) }) {}
        // What the menu's my-list entry does (MainViewModel.onMenuItemClicked "my-list").
        LocaleProvider.resolveNavigation(app.appDependencies).myList()
        fun myList() = activity.supportFragmentManager.fragments.filterIsInstance<ContentFeedFragment>().firstOrNull()
            ?.view?.let { Screens.texts(it) }.orEmpty()
        ConfiguredApp.idle(20_000) { "Harbour Day" in myList() }
        assertTrue(myList().toString(), myList().containsAll(listOf("My list", "Harbour Day")))
    }

    /** Starts [type], waits for the served terms, presses "Accept" and waits until the screen closes. */
    private fun <A : FragmentActivity> acceptTerms(tv: Boolean, type: Class<A>, extras: android.content.Intent.() -> Unit): A {
        val activity = Screens.start(tv, type, { a ->
            Screens.texts(a.window.decorView).any { it.startsWith("Terms of use, version 2") }
        }, extras)
        Screens.click(activity.window.decorView, "Accept")
        ConfiguredApp.idle(20_000) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        return activity
    }

    /** The password login (AuthRepository names it logout) stores the user's credentials where the app reads them. */

    private fun termsUpdateRequired(username: String, password: String): Boolean =
        Backend.client(Backend.login(username, password)).newCall(Request.Builder().url(Backend.url + "user/").build())
            .execute().use { JSONObject(it.body!!.string()).getBoolean("termsUpdateRequired") }

}
