package start

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.injection.player.TvMultistreamFragment
import app.injection3.PlayerFragment
import app.media.TvPlayerFragment
import app.playback.PlaybackEventSource
import app.player.replay.PlayerViewModel
import navigation3.ContentReference
import no.amedia.direktesport.R
import no.tv2.android.phone.ui.main.MainActivity
import no.tv2.android.tv.ui.main.TvMainActivity
import no.tv2.android.tv.ui.player.TvPlayerActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import phone.multistream.MultistreamFragment
import testing.Backend
import testing.ConfiguredApp
import testing.LoginServer
import testing.Screens

/**
 * A stream past the user's limit: the stand-in counts her streams, refuses the third of a user whose products allow
 * two, the player stops on the session's kick and the main screen (the phone's or the TV's) offers the solution the
 * product API answers.
 */
@RunWith(RobolectricTestRunner::class)
class MultistreamTest {

    @After
    fun tearDown() = reset()

    @Test
    fun aThirdStreamOfAUserLimitedToTwoLeadsToTheMultistreamSolution() {
        // Basic allows two streams; her tablet and her TV play already (their progress events stand for them).
        LoginServer.signIn("kari", "hav2024")
        listOf("kari-tablet", "kari-tv").forEach(::progress)
        val home = Screens.start(tv = false, MainActivity::class.java, { "Search" in Screens.texts(it.window.decorView) }) {}
        // As the PLAYER route starts the player for Harbour Day.
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(playerActivity, Intent(app, playerActivity).putExtra("navigation", ContentReference.AssetId(3002L))).setup()

        ConfiguredApp.idle(20_000) { solution(home).isNotEmpty() }
        // Premium's three streams are the solution.
        assertTrue(solution(home).toString(), solution(home).any { "Premium" in it })
        // Changing product shows Premium with its price, in the change-product price text.
        val price = "199" + app.getString(R.string.currency_integer_suffix) + " / " + app.getString(R.string.product_period_month)
        assertTrue(solution(home).toString(), app.getString(R.string.multistream_solution_change_product_price_text, "Premium", price) in solution(home))

        // Play here: the other stream seen longest ago stops and Harbour Day plays again on this phone.
        Screens.click(home.supportFragmentManager.fragments.filterIsInstance<MultistreamFragment>().first().requireView(), "Play")
        var intent: Intent? = null
        PhoneApp.waitFor("the player started again") { intent = PhoneApp.started(playerActivity.name); intent != null }
        val player = PhoneApp.launch(intent!!) as FragmentActivity
        val stream = Backend.url + "streams/3002/manifest.mpd"
        ConfiguredApp.idle(20_000) { streamOf(player) == stream && streams().size == 2 && streams().count { it.startsWith("kari-") } == 1 }
        assertEquals(stream, streamOf(player))
        assertEquals(streams().toString(), listOf(1, 2), listOf(streams().count { it.startsWith("kari-") }, streams().size))
    }

    @Test
    fun onTheTvAThirdStreamLeadsToTheTvMultistreamDialogWhosePlayStopsHerOldestOtherStream() {
        LoginServer.signIn("kari", "hav2024")
        listOf("kari-tablet", "kari-tv").forEach(::progress)
        // The TV launcher opens Harbour Day's detail from its link; Play there.
        val tv = Screens.start(tv = true, TvMainActivity::class.java, { it.findViewById<View>(R.id.btn_play)?.isShown == true }) {
            action = Intent.ACTION_VIEW
            data = Uri.parse("tvapp://open/asset/harbour-day")
        }
        tv.findViewById<View>(R.id.btn_play)!!.performClick()
        PhoneApp.launch(tvPlayer())

        fun dialog() = tv.supportFragmentManager.fragments.filterIsInstance<TvMultistreamFragment>().firstOrNull()?.dialog?.window?.decorView
        ConfiguredApp.idle(20_000) { dialog()?.let { Screens.clickable(it, "Play") } != null }
        assertTrue(dialog()?.let { Screens.texts(it) }.toString(), dialog()?.let { Screens.texts(it) }.orEmpty().any { "Premium" in it })

        // Play here: the other stream seen longest ago stops and Harbour Day plays again on this TV.
        Screens.click(dialog()!!, "Play")
        val player = PhoneApp.launch(tvPlayer()) as FragmentActivity
        val stream = Backend.url + "streams/3002/manifest.mpd"
        fun tvStreamOf() = ((player.supportFragmentManager.findFragmentById(android.R.id.content) as? TvPlayerFragment)?.viewModel
            ?.playerSession?.value?.events as? PlaybackEventSource)?.exoPlayerData?.playerInstance?.currentMediaItem?.localConfiguration?.uri?.toString()
        ConfiguredApp.idle(20_000) { tvStreamOf() == stream && streams().size == 2 && streams().count { it.startsWith("kari-") } == 1 }
        assertEquals(stream, tvStreamOf())
        assertEquals(streams().toString(), listOf(1, 2), listOf(streams().count { it.startsWith("kari-") }, streams().size))
    }

    /** The TV player the app asked to start. */
    private fun tvPlayer(): Intent {
        var intent: Intent? = null
        PhoneApp.waitFor("the TV player") { intent = PhoneApp.started(TvPlayerActivity::class.java.name); intent != null }
        return intent!!
    }

    /** The URI of the media item the player's ExoPlayer holds, if any. */
    private fun streamOf(activity: FragmentActivity): String? =
        ((activity.supportFragmentManager.findFragmentById(R.id.fragment_content_container) as? PlayerFragment)?.viewModel as? PlayerViewModel)
            ?.playerSession?.value?.events?.let { it as PlaybackEventSource }
            ?.exoPlayerData?.playerInstance?.currentMediaItem?.localConfiguration?.uri?.toString()

    /** The texts of the multistream dialog once its solution is in. */
    private fun solution(home: FragmentActivity): List<String> =
        home.supportFragmentManager.fragments.filterIsInstance<MultistreamFragment>().firstOrNull()
            ?.takeIf { it.binding?.layoutContent?.isShown == true }?.view?.let { Screens.texts(it) }.orEmpty()

    @Suppress("UNCHECKED_CAST")
    private val playerActivity = Class.forName("no.tv2.android.phone.ui.player.PlayerActivity") as Class<FragmentActivity>

    companion object {
        /** Ends the app; her streams, refused or to be told, go. */
        fun reset() {
            ConfiguredApp.stop()
            OkHttpClient().newCall(Request.Builder().url(Backend.url + "stub/streams/1003").delete().build()).execute().close()
        }

        /** The viewing sessions of her streams the stand-in counts. */
        fun streams(): List<String> =
            PhoneApp.stubState().getJSONObject("streams").optJSONObject("1003")?.keys()?.asSequence()?.toList().orEmpty()

        /** A progress event of Harbour Day from another of her devices. */
        fun progress(client: String) {
            val body = """{"client":{"viewingSession":"$client"},"user":{"userId":"1003","profileId":"1003-a"},""" +
                """"progress":{"assetId":3002,"title":"Harbour Day","offset":{"pos":60000,"duration":5400000}}}"""
            OkHttpClient().newCall(Request.Builder().url(Backend.url + "resume/progress").post(body.toRequestBody("application/json".toMediaType())).build())
                .execute().use { assertEquals(204, it.code) }
        }
    }
}
