/*
 * Signs a user in, launches the TV main activity, and opens a partner-preview detail by handing a
 * deep-link intent to onNewIntent. For an entitled user it waits for the WEB_QR dialog's image and
 * backend address, requests that address as a phone would, checks where the request ended, then
 * waits for the dialog to close and compares the subscriptions screen before and after. For a user
 * without the partner, the press reloads the detail state and no QR dialog appears. setUp marks
 * notifications answered for both viewers; tearDown resets them.
 */
package start

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.detail.tv.TvDetailFragment
import app.season.state.LoadResult
import com.google.firebase.FirebaseApp
import navigation2.NavigationAction
import no.amedia.direktesport.R
import no.tv2.android.tv.ui.main.TvMainActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Backend
import testing.ConfiguredApp
import testing.LoginServer
import testing.Notifications
import testing.Screens

/**
 * The partner service that Premium includes, activated on the TV from Partner Preview's call to action: a QR code of
 * the partner's page, which closes once that page has recorded the activation; the subscriptions screen shows it.
 */
@RunWith(RobolectricTestRunner::class)
class TvPartnerActivationTest {

    /**
     * Matched as a substring of the subscriptions screen's texts.
     */
    private val ACTIVATED = "is activated for user 1001"

    @Before
    fun setUp() = Notifications.answered("welcome", "storm-is-back", "getting-started", viewers = listOf("1001/1001-a", "1002/1002-a"))

    @After
    fun tearDown() {
        Notifications.reset()
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun theQrCodesPartnerPageActivatesThePartnerAndTheQrClosesOnItsNextPoll() {
        LoginServer.signIn("anna", "fjord2024")
        val activity = launcher()
        Screens.click(activity.window.decorView, "Settings")
        // subscriptions() opens the screen and backs out again, so the activity is on the settings
        // when the intent arrives.
        assertFalse(subscriptions(activity).any { ACTIVATED in it })
        activity.onNewIntent(partnerPreview())
        Screens.click(detail(activity), "Connect partner")
        // A lambda, so each call looks the dialog up again and gives null once its fragment is
        // gone.
        val qr = { (activity.supportFragmentManager.findFragmentByTag(NavigationAction.WEB_QR.name) as? DialogFragment)?.dialog?.window?.decorView }
        // Waits for both the QR image and the address text, as they may appear at different times.
        ConfiguredApp.idle(20_000) { qr()?.findViewById<AppCompatImageView>(R.id.img_qr_code)?.drawable != null && Screens.texts(qr()!!).any { it.startsWith(Backend.url) } }
        assertNotNull(qr()!!.findViewById<AppCompatImageView>(R.id.img_qr_code)!!.drawable)
        // The phone that reads the code opens the address: the partner's page, where the user confirms.
        val address = Screens.texts(qr()!!).first { it.startsWith(Backend.url) }
        // OkHttp follows redirects by default, so it.request.url below is the final URL reached.
        OkHttpClient().newCall(Request.Builder().url(address).build()).execute().use {
            assertEquals(Backend.url + "pages/partner-activation?user=1001", it.request.url.toString())
            assertTrue(it.isSuccessful)
        }
        // The dialog closes by itself once the activation is recorded.
        ConfiguredApp.idle(20_000) { qr() == null }
        assertNull(qr())
        // Back from the detail to the settings.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(subscriptions(activity).any { ACTIVATED in it })
    }

    @Test
    fun aUserWithoutThePartnerIsRefusedAndGetsNoQrCode() {
        LoginServer.signIn("ola", "storm2024")
        val activity = launcher()
        activity.onNewIntent(partnerPreview())
        val view = detail(activity)
        // The current state is kept so the reload after the refusal can be told apart by identity.
        val state = activity.supportFragmentManager.fragments.filterIsInstance<TvDetailFragment>().first().viewModel.detailStateProvider.state
        val shown = state.value
        Screens.click(view, "Connect partner")
        // The refused activation has the detail loaded again.
        ConfiguredApp.idle(20_000) { state.value !== shown && state.value is LoadResult.Success }
        assertTrue(state.value !== shown && state.value is LoadResult.Success)
        // No fragment carries the QR tag, so no QR dialog was ever attached.
        assertNull(activity.supportFragmentManager.findFragmentByTag(NavigationAction.WEB_QR.name))
    }

    /**
     * Launch is complete once "Settings" appears anywhere in the window.
     */
    private fun launcher() =
        Screens.start(tv = true, TvMainActivity::class.java, { "Settings" in Screens.texts(it.window.decorView) }) {}

    private fun partnerPreview() = Intent(Intent.ACTION_VIEW, Uri.parse("tvapp://open/content/partner-preview"))

    /** The detail's view, once it offers the call to action. */
    private fun detail(activity: FragmentActivity): View {
        fun view() = activity.supportFragmentManager.fragments.filterIsInstance<TvDetailFragment>().firstOrNull()?.view
        // Screens.clickable is non-null once a clickable view with that text exists in the detail.
        ConfiguredApp.idle(20_000) { view()?.let { Screens.clickable(it, "Connect partner") } != null }
        return view()!!
    }

    /** The texts of the subscriptions screen, opened from the settings, which it goes back to. */
    private fun subscriptions(activity: FragmentActivity): List<String> {
        // Null while the subscription entry is missing or not shown, which keeps the poll waiting.
        fun entry() = activity.findViewById<View>(R.id.container_subscription)?.takeIf { it.isShown }
        ConfiguredApp.idle(20_000) { entry() != null }
        entry()!!.performClick()
        fun shown() = activity.supportFragmentManager.findFragmentByTag(NavigationAction.SUBSCRIPTION.name)?.view?.let { Screens.texts(it) }.orEmpty()
        ConfiguredApp.idle(20_000) { "Premium" in shown() }
        val texts = shown()
        assertTrue(texts.toString(), "Premium" in texts)
        // Backs out so the caller is on the settings again after reading the texts.
        activity.onBackPressedDispatcher.onBackPressed()
        return texts
    }
}
