/*
 * Signs a test user in, launches the TV main activity and navigates to a channel whose screen
 * offers Sport, then runs the offer dialog twice through open(): once to cancel it, once to buy.
 * After the declined purchase it waits for the web QR dialog, requests its short link without
 * following redirects to read the target page from the Location header, and checks the user's
 * latest order is inactive. Dialogs are found by their NavigationAction tag name.
 */
package start

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.content4.Content
import com.google.firebase.FirebaseApp
import navigation2.NavigationAction
import no.amedia.direktesport.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Siri.app
import testing.ConfiguredApp
import testing.Screens
import unnamed.LocaleProvider

/**
 * The TV's offer of Sport to siri from Channel Sport's "Get Sport": its Cancel leaves it; a purchase the stand-in
 * declines leads to the offer's web page, shown as the TV shows pages (a QR code and its short link).
 */
@RunWith(RobolectricTestRunner::class)
class TvOfferDeclinedTest {

    @After
    fun tearDown() {
        Siri.inAppMessage("FEEDBACK_LEVEL_SEEN")
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun cancelLeavesTheOfferAndADeclinedPurchaseShowsTheOffersPageAsAQrCode() {
        Siri.signIn()
        val main = Siri.launch(tv = true).get()
        // Goes to the channel through app navigation rather than through the launcher's views.
        LocaleProvider.resolveNavigation(app.appDependencies).startOver(Content.Channel(2L))

        Screens.click(open(main), "Cancel")
        // Cancel counts as done once no fragment carries the offer's tag.
        ConfiguredApp.idle(20_000) { main.supportFragmentManager.findFragmentByTag(NavigationAction.SELDENIX.name) == null }
        assertTrue(main.supportFragmentManager.findFragmentByTag(NavigationAction.SELDENIX.name) == null)

        Screens.click(open(main), "Buy")
        val qr = dialog(main, NavigationAction.WEB_QR.name)
        ConfiguredApp.idle(20_000) { "Open on your phone" in Screens.texts(qr) }
        assertTrue(main.supportFragmentManager.findFragmentByTag(NavigationAction.SELDENIX.name) == null)
        // single() requires exactly one visible text starting with "http" in the QR dialog.
        val short = Screens.texts(qr).single { it.startsWith("http") }
        // Redirects are off so the short link's Location header can be read instead of the page
        // being fetched.
        val page = OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(short).build()).execute()
            .use { it.header("Location") }!!
        assertTrue(page, "channel-sport" in page)
        // Takes the last item of the user's orders and checks that it is not active.
        assertEquals(false, Siri.call("GET", "productapi/api/user/1005/order").getJSONArray("items").let { it.getJSONObject(it.length() - 1) }
            .getJSONObject("orderStatus").getBoolean("active"))
    }

    /** Opens the offer from the channel's "Get Sport" and accepts its purchase terms. */
    private fun open(main: FragmentActivity): View {
        ConfiguredApp.idle(20_000) { "Get Sport" in Screens.texts(main.window.decorView) }
        Screens.click(main.window.decorView, "Get Sport")
        val offer = dialog(main, NavigationAction.SELDENIX.name)
        // The accept button must be enabled before the press takes effect, so the test waits for
        // that first.
        ConfiguredApp.idle(20_000) { offer.findViewById<View>(R.id.button_accept_terms)!!.isEnabled }
        offer.findViewById<View>(R.id.button_accept_terms)!!.performClick()
        ConfiguredApp.idle(20_000) { "Buy" in Screens.texts(offer) }
        return offer
    }

    private fun dialog(activity: FragmentActivity, tag: String): View {
        // Waits until the tagged fragment is a DialogFragment whose dialog is showing, then
        // returns that dialog's window view.
        ConfiguredApp.idle(20_000) { (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.isShowing == true }
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView
    }
}
