/*
 * Starts the app's manifest receivers and search provider the way the system would, then checks
 * their effects. The PiP test replaces the player's session with reflection proxies that record
 * play and pause. The preview-program test seeds the stored TV program list and broadcasts a
 * disable for one entry. The search tests query the content provider on another thread and compare
 * its suggestions with results the test fetches from the backend over HTTP. tearDown stops the app
 * after every test, so each test starts its own.
 */
package start

import android.app.SearchManager
import android.content.Intent
import android.database.Cursor
import android.media.tv.TvContract
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import app.injection3.PlayerFragment
import app.pip2.PipState
import app.playback.PlayerEventCache
import app.session.state.SessionState
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import media.playback.events.PlayerEvent
import media.playback.events.PlayerEvents
import media.playback.events.VideoPlayer
import navigation3.ContentReference
import no.amedia.direktesport.R
import no.tv2.android.data.models.tv.TvProgramSumo
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Backend
import testing.ConfiguredApp
import testing.Screens

/**
 * The manifest's receivers and provider, started the way the system starts them, on the app's own graph
 * (core.CoreApplication) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ReceiversTest {

    @After
    fun tearDown() = ConfiguredApp.stop()

    @Test
    fun pipPlayActionResumesThePausedPlayer() {
        // Opens the phone player for asset 1 and returns once its PlayerFragment is resumed.
        val activity = Screens.start(tv = false, playerActivity, { playerOf(it)?.isResumed == true }) {
            putExtra("navigation", ContentReference.AssetId(1L))
        }
        val fragment = playerOf(activity)!!
        // The stand-in streams no media here: the session is a double that records play/pause, paused.
        val calls = mutableListOf<String>()
        val scope = MainScope()
        // The cache reports the player as paused, so the only PiP action offered should be play.
        val cache = PlayerEventCache().apply { put(PlayerEvent.PlayerState, PlayerEvent.PlayerState.Paused(false)) }
        // The proxies answer only the methods the PiP code is expected to call. Any other method
        // throws with its name, so an unexpected call fails the test.
        val events = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerEvents::class.java)) { _, m, _ ->
            when (m.name) { "getEventCache" -> cache; "getAudioEvents" -> MutableSharedFlow<PlayerEvent>(); else -> error(m.name) }
        }
        // lateinit lets the handler refer to the proxy itself, giving it identity-based hashCode
        // and equals.
        lateinit var session: VideoPlayer
        session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VideoPlayer::class.java)) { _, m, args ->
            when (m.name) {
                "getEvents" -> events
                "getScope" -> scope
                "getPlayerView" -> activity.findViewById<View>(R.id.fragment_content_container)
                "getExoPlayerView" -> null
                "play", "pause" -> { calls += m.name; true }
                "hashCode" -> System.identityHashCode(session)
                "equals" -> args!![0] === session
                "toString" -> "session"
                else -> error(m.name)
            }
        } as VideoPlayer
        // Makes the recording proxy the PiP support's listener, so PiP actions reach its play and
        // pause.
        fragment.pipSupport.setListener(session)

        // Home pressed: the activity asks for PiP; the system then reports the window in PiP.
        InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(activity)
        // The test reports the mode change itself, after the leave hint, in the order the system
        // would.
        activity.onPictureInPictureModeChanged(true, activity.resources.configuration)
        val pip = fragment.pipSupport.pipState.value as PipState.InPipMode
        // single() requires exactly one action; with the player paused, that action must be play.
        val action = pip.pipParamsBuilder.build().actions.single()
        assertEquals("play", action.title)
        // Sending the action's PendingIntent goes through the app's receiver, which must call play
        // on the session.
        action.actionIntent.send()
        ConfiguredApp.idle(10_000) { calls.isNotEmpty() }
        assertEquals(listOf("play"), calls)
        // Cancels the scope the proxy handed to the player, once the calls have been checked.
        scope.cancel()
    }

    @Test
    fun launcherDisablingAPreviewProgramDropsItFromTheStoredList() {
        val preferences = ConfiguredApp.start().getUserPreferences()
        // The broadcast's program id 41 matches the first entry's second argument, so only that
        // entry should be dropped, leaving kept.
        val kept = TvProgramSumo("3002", 42L, 7L)
        preferences.setTvProgramList(arrayListOf(TvProgramSumo("3001", 41L, 7L), kept))
        val app = ConfiguredApp.app
        app.sendBroadcast(
            Intent(TvContract.ACTION_PREVIEW_PROGRAM_BROWSABLE_DISABLED).setPackage(app.packageName)
                .putExtra(TvContract.EXTRA_PREVIEW_PROGRAM_ID, 41L)
        )
        // Waits until the receiver has removed an entry, then requires exactly kept to remain.
        ConfiguredApp.idle(10_000) { preferences.getTvProgramList().size < 2 }
        assertEquals(listOf(kept), preferences.getTvProgramList())
    }

    @Test
    fun tvSearchGetsTheBackendsSearchHits() {
        val titles = tvSearch("storm", SearchManager.SUGGEST_COLUMN_TEXT_1)
        val hits = backendSearchTitles("storm")
        assertTrue(hits.toString(), hits.isNotEmpty())
        // Comparing whole lists checks both the titles and their order, so the provider must
        // return the backend's hits in the same order.
        assertEquals(hits, titles)
    }

    /** The stand-in's live channels carry no genre, year or duration, so no metadata line. */
    @Test
    fun tvSearchHitsWithoutMetadataHaveAnEmptySubtitle() =
        assertEquals(listOf("", ""), tvSearch("channel", SearchManager.SUGGEST_COLUMN_TEXT_2))

    /** The [column] of the TV search's suggestions for [query]. */
    private fun tvSearch(query: String, column: String): List<String> {
        ConfiguredApp.start()
        val app = ConfiguredApp.app
        // The app had been in the foreground (its session known) before the TV's search asks.
        app.onForeground()
        // The session manager must reach Idle before the app goes to the background.
        ConfiguredApp.idle(20_000) { app.coreComponent.getSessionStateHolder().sessionManager.currentSession is SessionState.Idle }
        app.onBackground()

        // The AtomicReference carries the query's rows from the worker thread back to the test
        // thread.
        val values = AtomicReference<List<String>>()
        // The search asks from another process: the query runs on a binder thread, not the main one.
        thread {
            // The query is the last path segment; the cursor is read and closed inside the thread.
            app.contentResolver.query(Uri.parse("content://no.amedia.direktesport.search/search_suggest_query/$query"), null, null, null, null)
                .use { values.set(it!!.strings(column)) }
        }
        // A null value means the thread has not finished, so the wait ends only when rows have
        // arrived.
        ConfiguredApp.idle(20_000) { values.get() != null }
        return values.get()
    }

    /**
     * The player activity is loaded by its class name and cast, for use with Screens.start.
     */
    @Suppress("UNCHECKED_CAST")
    private val playerActivity = Class.forName("no.tv2.android.phone.ui.player.PlayerActivity") as Class<FragmentActivity>

    private fun playerOf(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_content_container) as? PlayerFragment

    /**
     * Reads every remaining row in order; getColumnIndexOrThrow fails the test when the column is
     * missing.
     */
    private fun Cursor.strings(column: String): List<String> =
        mutableListOf<String>().also { while (moveToNext()) it += getString(getColumnIndexOrThrow(column)) }

    /** The titles of the first five hits per feed that the stand-in's search gives. */
    private fun backendSearchTitles(query: String): List<String> {
        val body = OkHttpClient().newCall(Request.Builder().url(Backend.url + "v5/search?q=$query&filter=&start=0&size=5").build())
            .execute().use { JSONObject(it.body!!.string()) }
        val feeds = body.getJSONArray("feeds")
        // Flattens feed by feed, so the titles keep the feed order first and then the hit order,
        // which is the order compared with the provider's.
        return (0 until feeds.length()).flatMap { i ->
            val content = feeds.getJSONObject(i).getJSONArray("content")
            (0 until content.length()).map { content.getJSONObject(it).getString("title") }
        }
    }
}
