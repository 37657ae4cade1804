/*
 * Drives the TV main activity under Robolectric from its launcher screen into the detail screen,
 * and checks what the detail shows and what its buttons change on the test backend. Most tests
 * start the activity with launcher(), open the series detail through seeMore, act on views, then
 * poll with ConfiguredApp.idle until the expected texts or adapter contents appear before
 * asserting. Tests that change the signed-in user's list, thumbs or progress first set that state
 * with direct HTTP calls through Backend.client, and read it back the same way to check what the
 * app sent. Player tests take the start intent from the shadow application and build
 * TvPlayerActivity from it themselves.
 */
package start

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ItemBridgeAdapter
import app.detail.tv.TvDetailFragment
import app.season.state.ListItem
import app.di3.ContentFeedFragment
import app.di3.TvFeedFragment
import app.media.TvPlayerFragment
import app.playback.PlaybackEventSource
import com.google.firebase.FirebaseApp
import core.CoreApplication
import navigation3.ContentReference
import no.amedia.direktesport.R
import no.tv2.android.tv.ui.main.TvMainActivity
import no.tv2.android.tv.ui.player.TvPlayerActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import player.AssetListRow
import testing.Backend
import testing.ConfiguredApp
import testing.LoginServer
import testing.Screens
import unnamed.LocaleProvider

/**
 * The TV detail screen as the TV launcher opens it (the hero's "See more", a card, a deep link): series and film
 * details, my list, thumbs and Play, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class TvDetailTest {

    /**
     * A getter, so each test reads the application Robolectric created for it; the cast gives
     * access to appDependencies for navigation.
     */
    private val app get() = RuntimeEnvironment.getApplication() as CoreApplication

    /**
     * The series' description; seeMore waits for it so the detail counts as loaded only once its
     * header text is on screen.
     */
    private val FJORDLIGHT = "A lighthouse keeper finds letters that change a small town."

    /**
     * Clears Firebase app instances after each test so the next test's application starts without
     * them.
     */
    @After
    fun tearDown() = FirebaseApp.clearInstancesForTest()

    @Test
    fun aSeriesDetailShowsItsDescriptionSeasonsAndEpisodesAndSwitchesSeason() {
        // episodes() returns null while no detail fragment is attached, so the poll below just
        // keeps waiting instead of failing.
        val activity = launcher()
        seeMore(activity)
        ConfiguredApp.idle(20_000) { episodes(activity) == listOf("1. The keeper", "2. Letters", "3. Low tide") }
        assertEquals(listOf("1. The keeper", "2. Letters", "3. Low tide"), episodes(activity))
        val detail = detail(activity)
        // Position of the seasons row among the detail's vertical rows; it is -1 if the row is
        // missing, and the calls below would then fail.
        val seasons = detail.verticalRowsAdapter.rows().indexOfFirst { it is TvDetailFragment.SeasonsRow }
        // Selects Season 2 in the seasons row, as the remote's keys do, then clicks it.
        detail.setSelectedPosition(seasons, false, ListRowPresenter.SelectItemViewHolderTask(1))
        // A short idle lets the selection task run and the grid bind before its view holder is
        // looked up.
        ConfiguredApp.idle(1_000)
        // The click goes to the view holder at the grid's selected position, which is item 1 as
        // set above, so the season item's own click handler does the switch.
        val grid = (detail.getRowViewHolder(seasons) as ListRowPresenter.ViewHolder).gridView
        (grid.findViewHolderForAdapterPosition(grid.selectedPosition) as ItemBridgeAdapter.ViewHolder).viewHolder.view.performClick()
        ConfiguredApp.idle(20_000) { episodes(activity) == listOf("1. Return", "2. The storm") }
        assertEquals(listOf("1. Return", "2. The storm"), episodes(activity))
        assertTrue("Season 2" in texts(activity))
    }

    @Test
    fun aFilmDetailShowsItsDescriptionAndRelatedRow() {
        val activity = launcher()
        // Clicking the film's card on the launcher opens its detail directly, without "See more".
        Screens.click(activity.window.decorView, "Northern Storm")
        waitFor(activity, "A rescue crew is caught in the worst storm in decades.")
        // relatedCards gathers items from every AssetListRow in the detail, so this passes once
        // any such row holds an item.
        ConfiguredApp.idle(20_000) { relatedCards(activity).isNotEmpty() }
        assertTrue(relatedCards(activity).isNotEmpty())
    }

    @Test
    fun addToMyListChangesTheListTheMenuShowsAndASecondPressRemovesIt() {
        // Resetting first makes the list start without the series whatever earlier tests did;
        // signing in before launch makes the screens load as that user.
        resetAnna()
        LoginServer.signIn("anna", "fjord2024")
        val activity = launcher()
        seeMore(activity)
        // The label turning into "Remove from my list" shows the app has taken in the new state
        // after the press.
        activity.findViewById<View>(R.id.btn_favorite)!!.performClick()
        waitFor(activity, "Remove from my list")
        // myList returns the raw JSON body, so this only checks that the content id appears
        // somewhere in it.
        assertTrue(myList().contains("fjordlight"))
        // What the menu's my-list entry does (MainViewModel.onMenuItemClicked "my-list").
        LocaleProvider.resolveNavigation(app.appDependencies).myList()
        // Texts of the first attached ContentFeedFragment, or an empty list while none is
        // attached.
        fun shown() = activity.supportFragmentManager.fragments.filterIsInstance<ContentFeedFragment>().firstOrNull()
            ?.view?.let { Screens.texts(it) }.orEmpty()
        ConfiguredApp.idle(20_000) { "Fjordlight" in shown() }
        assertTrue(shown().toString(), "Fjordlight" in shown())
        // Going back returns to the detail, which must still show the added state.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor(activity, "Remove from my list")
        activity.findViewById<View>(R.id.btn_favorite)!!.performClick()
        waitFor(activity, "Add to my list")
        assertFalse(myList().contains("fjordlight"))
    }

    @Test
    fun thumbsUpReachesTheStandInAndASecondPressClearsIt() {
        resetAnna()
        LoginServer.signIn("anna", "fjord2024")
        val activity = launcher()
        seeMore(activity)
        // btn_rating opens a dialog; the drawable check confirms the thumbs-up icon was set before
        // it is pressed.
        activity.findViewById<View>(R.id.btn_rating)!!.performClick()
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.btn_rate_up)!!.drawable)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_rate_up)!!.performClick()
        waitFor(activity, "Like")
        // thumbs() lowercases the stored value, so an UP on the backend reads as "up" here.
        assertEquals("up", thumbs())
        // While rated, a press of btn_rating clears the thumb without a dialog: the label goes
        // back to "Rate", and thumbs() gives null because the backend then reports UNRATED.
        activity.findViewById<View>(R.id.btn_rating)!!.performClick()
        waitFor(activity, "Rate")
        assertEquals(null, thumbs())
    }

    @Test
    fun playSignedInStartsTheTvPlayerOnTheStandInsStream() {
        // Sets the first episode, asset 1101, as the last watched from position 0, so Play
        // resolves to that asset's stream.
        unwatched()
        LoginServer.signIn("anna", "fjord2024")
        val activity = launcher()
        seeMore(activity)
        activity.findViewById<View>(R.id.btn_play)!!.performClick()
        val started = startedPlayer()
        val stream = Backend.url + "streams/1101/manifest.mpd"
        // streamOf stays null until the player fragment has a session and a current media item.
        ConfiguredApp.idle(20_000) { streamOf(started) == stream }
        assertEquals(stream, streamOf(started))
        // One Play, one player.
        assertEquals(null, PhoneApp.started(TvPlayerActivity::class.java.name))
    }

    @Test
    fun playSignedOutAsksToLogIn() {
        val activity = launcher()
        seeMore(activity)
        // A signed-out viewer sees "Log in to watch" on the detail before pressing Play.
        waitFor(activity, "Log in to watch")
        activity.findViewById<View>(R.id.btn_play)!!.performClick()
        // The result is unused; building the player activity lets its play request run and be
        // refused.
        startedPlayer()
        // The play API refuses a viewer who isn't logged in; the TV's device-code login opens.
        fun login() = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .mapNotNull { it.dialog?.window?.decorView }.flatMap { Screens.texts(it) }
        // login() gathers texts from every attached dialog fragment's window; the device-code page
        // is the login server's address plus "activate".
        ConfiguredApp.idle(20_000) { Backend.loginUrl + "activate" in login() }
        assertTrue(login().toString(), Backend.loginUrl + "activate" in login())
    }

    @Test
    fun theHerosAddToMyListShowsTheNewStateAndASecondPressRemovesIt() {
        resetAnna()
        LoginServer.signIn("anna", "fjord2024")
        val activity = launcher()
        // These are the hero's own buttons on the launcher; no detail is opened in this test.
        Screens.click(activity.window.decorView, "Add to my list")
        waitFor(activity, "Remove from my list")
        assertTrue(myList().contains("fjordlight"))
        Screens.click(activity.window.decorView, "Remove from my list")
        waitFor(activity, "Add to my list")
        assertFalse(myList().contains("fjordlight"))
    }

    @Test
    fun tvDeepLinksOpenASeriesAFilmAndAFeed() {
        // A show link names the series by its category number.
        val activity = Screens.start(tv = true, TvMainActivity::class.java, { detailShown(it) }) { link("tvapp://open/show/201") }
        // The start counts as done once any TvDetailFragment is attached; waitFor then checks that
        // the series' header and seasons row loaded.
        waitFor(activity, "A lighthouse keeper finds letters that change a small town.", "Season 1")
        // Later links reach the running TV main activity (singleTask).
        activity.onNewIntent(Intent().apply { link("tvapp://open/content/harbour-day") })
        waitFor(activity, "Everything goes wrong at the yearly harbour festival.")
        // A feed link opens a TvFeedFragment, whose texts are read below.
        activity.onNewIntent(Intent().apply { link("tvapp://open/feed/movies") })
        fun shown() = activity.supportFragmentManager.fragments.filterIsInstance<TvFeedFragment>().firstOrNull()
            ?.view?.let { Screens.texts(it) }.orEmpty()
        ConfiguredApp.idle(20_000) { shown().containsAll(listOf("Northern Storm", "Harbour Day")) }
        assertTrue(shown().toString(), shown().containsAll(listOf("Northern Storm", "Harbour Day")))
    }

    /** The TV player the app asked to start, started as the system would. */
    private fun startedPlayer(): FragmentActivity {
        // Filled inside the poll, so an intent started after the first check is still caught.
        var intent: Intent? = null
        ConfiguredApp.idle(20_000) {
            // generateSequence drains started intents until nextStartedActivity returns null;
            // intents before the player's are consumed and dropped.
            intent = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == TvPlayerActivity::class.java.name }
            intent != null
        }
        return Robolectric.buildActivity(TvPlayerActivity::class.java, intent).setup().get()
    }

    /** The hero's "See more": Fjordlight's detail, shown once its header and seasons are. */
    private fun seeMore(activity: FragmentActivity) {
        // Both texts are needed: the description shows the header loaded, "Season 1" shows the
        // seasons row did.
        Screens.click(activity.window.decorView, "See more")
        fun shown() = activity.supportFragmentManager.fragments.filterIsInstance<TvDetailFragment>().firstOrNull()
            ?.view?.let { Screens.texts(it) }.orEmpty()
        ConfiguredApp.idle(20_000) { shown().containsAll(listOf(FJORDLIGHT, "Season 1")) }
        assertTrue(shown().toString(), shown().containsAll(listOf(FJORDLIGHT, "Season 1")))
    }

    /**
     * Launch is complete once "See more" appears anywhere in the window; the empty lambda leaves
     * the start intent without a link.
     */
    private fun launcher() =
        Screens.start(tv = true, TvMainActivity::class.java, { "See more" in Screens.texts(it.window.decorView) }) {}

    /**
     * Turns the intent into a deep link, as the TV main activity receives from outside.
     */
    private fun Intent.link(uri: String) {
        action = Intent.ACTION_VIEW
        data = Uri.parse(uri)
    }

    private fun detailShown(activity: FragmentActivity) = activity.supportFragmentManager.fragments.any { it is TvDetailFragment }

    /**
     * first() throws when no detail is attached; callers use it only after the episodes have
     * loaded.
     */
    private fun detail(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<TvDetailFragment>().first()

    /** The titles of the episodes row. */
    private fun episodes(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<TvDetailFragment>().firstOrNull()?.episodesAdapter
            ?.let { adapter -> (0 until adapter.size()).mapNotNull { (adapter.get(it) as? ListItem.EpisodeItem)?.title } }

    private fun relatedCards(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<TvDetailFragment>().firstOrNull()
            ?.verticalRowsAdapter?.rows()?.filterIsInstance<AssetListRow>()?.flatMap { row -> (0 until row.items.size()).map { row.items.get(it) } }
            .orEmpty()

    private fun texts(activity: FragmentActivity) = Screens.texts(activity.window.decorView)

    /**
     * Waits until all expected strings are visible at once; the assertion message lists every
     * visible text when one is missing.
     */
    private fun waitFor(activity: FragmentActivity, vararg expected: String) {
        ConfiguredApp.idle(20_000) { texts(activity).containsAll(expected.toList()) }
        assertTrue(texts(activity).toString(), texts(activity).containsAll(expected.toList()))
    }

    /** Anna's list and thumbs as a test starts them: without Fjordlight (another test may have left it there). */
    private fun resetAnna() {
        // Deletes the series from both the my-list and thumbs entries for that user and profile;
        // responses are only closed, their status is not checked.
        val client = Backend.client(Backend.login("anna", "fjord2024"))
        for (path in listOf("v5/my-list/fjordlight", "v4/thumbs/fjordlight")) {
            client.newCall(Request.Builder().url(Backend.url + path + "?userid=1001&profileid=1001-a").delete().build()).execute().close()
        }
    }

    /** Fjordlight as a test starts it for anna: its first episode the last she watched, from its start (other tests play its episodes). */
    private fun unwatched() {
        // Progress for asset 1101 at position 0, for the same user and profile the other helpers
        // use.
        val body = """{"user":{"userId":"1001","profileId":"1001-a"},"progress":{"assetId":1101,"offset":{"pos":0}}}"""
        Backend.client(Backend.login("anna", "fjord2024")).newCall(Request.Builder().url(Backend.url + "resume/progress")
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    /** Anna's list as the stand-in keeps it. */
    private fun myList(): String =
        Backend.client(Backend.login("anna", "fjord2024")).newCall(Request.Builder().url(Backend.url + "v5/my-list?userid=1001&profileid=1001-a").build())
            .execute().use { it.body!!.string() }

    /** Anna's thumb on Fjordlight as the stand-in keeps it. */
    private fun thumbs(): String? =
        Backend.client(Backend.login("anna", "fjord2024")).newCall(Request.Builder().url(Backend.url + "v4/content/fjordlight?userid=1001&profileid=1001-a").build())
            .execute().use { JSONObject(it.body!!.string()).getJSONObject("details").getString("thumbs") }
            .takeIf { it != "UNRATED" }?.lowercase()

    /** The URI of the media item the TV player's ExoPlayer holds, if any. */
    private fun streamOf(activity: FragmentActivity): String? =
        ((activity.supportFragmentManager.findFragmentById(android.R.id.content) as? TvPlayerFragment)?.viewModel
            ?.playerSession?.value?.events as? PlaybackEventSource)
            ?.exoPlayerData?.playerInstance?.currentMediaItem?.localConfiguration?.uri?.toString()
}
