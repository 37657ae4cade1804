package start

import android.os.SystemClock
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.content4.Content
import app.media.TvPlayerFragment
import app.playback.PlaybackEventSource
import com.google.firebase.FirebaseApp
import navigation2.NavigationAction
import navigation3.ContentReference
import no.amedia.direktesport.R
import no.tv2.android.phone.ui.player.PlayerActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Siri.app
import testing.Backend
import testing.ConfiguredApp
import testing.Notifications
import testing.Screens
import unnamed.LocaleProvider

/**
 * The offer of a product siri lacks (Sport, for Channel Sport): shown with its name and price from the product API,
 * the purchase through the app declined by the stand-in, cancel leaves; once the test itself grants Sport, the
 * channel plays.
 */
@RunWith(RobolectricTestRunner::class)
class OffersTest {

    @After
    fun tearDown() {
        Siri.call("DELETE", "stub/products/1005/sport")
        Siri.inAppMessage("FEEDBACK_LEVEL_SEEN")
        Notifications.reset()
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun theTvOffersSportDeclinesItsPurchaseAndPlaysTheChannelOnceGranted() {
        Siri.signIn()
        val main = Siri.launch(tv = true).get()
        // What the live channels' card of Channel Sport opens (LiveViewModel.playChannel).
        LocaleProvider.resolveNavigation(app.appDependencies).startOver(Content.Channel(2L))
        ConfiguredApp.idle(20_000) { "Get Sport" in Screens.texts(main.window.decorView) }
        Screens.click(main.window.decorView, "Get Sport")
        val offer = offer(main)
        // The purchase terms come first.
        ConfiguredApp.idle(20_000) { offer.findViewById<View>(R.id.button_accept_terms)!!.isEnabled }
        offer.findViewById<View>(R.id.button_accept_terms)!!.performClick()
        val price = "Sport costs 299,- / month and renews until you cancel it."
        // The offer's message shows once the product API has answered.
        ConfiguredApp.idle(20_000) { price in Screens.texts(offer).joinToString("\n").lines() }
        assertTrue(Screens.texts(offer).toString(), price in Screens.texts(offer).joinToString("\n").lines())
        Screens.click(offer, "Buy")
        ConfiguredApp.idle(20_000) { main.supportFragmentManager.findFragmentByTag(NavigationAction.SELDENIX.name) == null }
        assertEquals(false, declined().getJSONObject("orderStatus").getBoolean("active"))
        assertFalse(products().contains("sport"))

        Siri.call("POST", "stub/products/1005/sport")
        LocaleProvider.resolveNavigation(app.appDependencies).player(ContentReference.AssetId(4002L))
        val player = Siri.next(no.tv2.android.tv.ui.player.TvPlayerActivity::class.java.name)
        val stream = Backend.url + "streams/4002/manifest.mpd"
        fun playing() = (player.supportFragmentManager.findFragmentById(android.R.id.content) as? TvPlayerFragment)?.viewModel
            ?.playerSession?.value?.events?.let { it as PlaybackEventSource }
            ?.exoPlayerData?.playerInstance?.currentMediaItem?.localConfiguration?.uri?.toString()
        ConfiguredApp.idle(20_000) { playing() == stream }
        assertEquals(stream, playing())
    }

    @Test
    fun thePhoneDetailsGetSportOffersSportShowsTheDeclinedPurchaseAndCancelLeaves() {
        // siri's in-app messages are answered, so no message covers the search and the detail.
        Notifications.answered("storm-is-back", "getting-started", viewers = listOf("1005/1005-a", "-"))
        Siri.signIn()
        val main = Siri.launch(tv = false).get()
        // Sport's match, found by its description; its detail offers "Get Sport".
        PhoneApp.search("League match")
        PhoneApp.click("Bergen vs Tromso")
        PhoneApp.click("Get Sport")
        val offer = offer(main)
        assertTrue(Screens.texts(offer).toString(), Screens.texts(offer).any { it.startsWith("Sport costs 299,- / month") })
        Screens.click(offer, "Buy")
        ConfiguredApp.idle(20_000) { "The purchase failed" in Screens.texts(offer) }
        assertTrue(Screens.texts(offer).toString(), "The purchase failed" in Screens.texts(offer))
        assertEquals(false, declined().getJSONObject("orderStatus").getBoolean("active"))
        assertFalse(products().contains("sport"))
        Screens.click(offer, "Cancel")
        ConfiguredApp.idle(20_000) { main.supportFragmentManager.findFragmentByTag(NavigationAction.SELDENIX.name) == null }
        assertTrue(main.supportFragmentManager.findFragmentByTag(NavigationAction.SELDENIX.name) == null)
    }

    /**
     * The phone's live list: tapping Channel Sport leads siri to the offer (through the player's refused stream, or
     * through the start-over page's "Get Sport" when the current programme began within three hours); once the test
     * grants Sport, the same tap opens the channel's start-over page, whose "Watch live" plays the channel.
     */
    @Test
    fun thePhonesLiveListOffersSportAndPlaysTheChannelOnceGranted() {
        // siri's in-app messages are answered, so the main screen shows the live list in full.
        Notifications.answered("storm-is-back", "getting-started", viewers = listOf("1005/1005-a", "-"))
        Siri.signIn()
        val main = Siri.launch(tv = false).get()
        // What the home's Live channels card of Channel Sport opens (FeedCard.navigate).
        LocaleProvider.resolveNavigation(app.appDependencies).navigate(NavigationAction.LIVE, Content.ChannelByAssetId(4002L))
        var tapped = 0L
        fun tapChannelSport() {
            // A user's taps are further apart than the row's click throttle (600 ms on the device's clock).
            ConfiguredApp.idle(20_000) { "Now:" in Screens.texts(main.window.decorView) && SystemClock.elapsedRealtime() > tapped + 1_000 }
            tapped = SystemClock.elapsedRealtime()
            val rows = main.findViewById<RecyclerView>(R.id.recycler)!!
            (0 until rows.childCount).map { rows.getChildAt(it) }
                .single { it.findViewById<View>(R.id.live_channels_list_icon)!!.contentDescription == "Channel Sport" }.performClick()
        }
        tapChannelSport()
        val shown = { (main.supportFragmentManager.findFragmentByTag(NavigationAction.SELDENIX.name) as? DialogFragment)?.dialog?.isShowing == true }
        ConfiguredApp.idle(20_000) { shown() || "Get Sport" in Screens.texts(main.window.decorView) }
        val startOver = !shown()
        if (startOver) Screens.click(main.window.decorView, "Get Sport")
        Screens.click(offer(main), "Cancel")
        ConfiguredApp.idle(20_000) { main.supportFragmentManager.findFragmentByTag(NavigationAction.SELDENIX.name) == null }
        if (startOver) main.onBackPressed()

        Siri.call("POST", "stub/products/1005/sport")
        tapChannelSport()
        ConfiguredApp.idle(20_000) { "Watch live" in Screens.texts(main.window.decorView) }
        Screens.click(main.window.decorView, "Watch live")
        val player = Siri.next(PlayerActivity::class.java.name)
        val stream = Backend.url + "streams/4002/manifest.mpd"
        ConfiguredApp.idle(20_000) { PhoneApp.streamOf(player) == stream }
        assertEquals(stream, PhoneApp.streamOf(player))
    }

    /** The offer the app shows (NavigationAction.SELDENIX's dialog), once it shows the product's price. */
    private fun offer(activity: FragmentActivity): View {
        val tag = NavigationAction.SELDENIX.name
        ConfiguredApp.idle(20_000) {
            (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.window?.decorView
                ?.let { root -> Screens.texts(root).any { "299" in it } || root.findViewById<View>(R.id.button_accept_terms)?.isShown == true } == true
        }
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView
    }

    /** Siri's last order, the one the app's purchase made. */
    private fun declined(): JSONObject {
        val orders = Siri.call("GET", "productapi/api/user/1005/order").getJSONArray("items")
        return orders.getJSONObject(orders.length() - 1)
    }

    private fun products(): String = Siri.call("GET", "productapi/api/user/1005/simpleOrderInfo").getJSONArray("productIds").toString()
}
