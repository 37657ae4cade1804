package start

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.injection.player.TvSeldenixFragment
import app.media.TvPlayerFragment
import app.playback.PlaybackEventSource
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.firebase.FirebaseApp
import core.CoreApplication
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlin.math.abs
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import player.config.BitrateQuality
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import navigation3.ContentReference
import navigation3.NavigationSeldenix
import no.amedia.direktesport.R
import no.tv2.android.epg.ui.common.ProgramItemView
import no.tv2.android.player.tv.ui.creator.features.streaminfo.TvPlayerStreamInfoView
import no.tv2.android.tv.ui.main.TvMainActivity
import no.tv2.android.tv.ui.player.TvPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.ConfiguredApp
import testing.LoginServer
import testing.Notifications
import testing.Screens
import unnamed.LocaleProvider

/**
 * The TV player as its route starts it, driven with the remote's keys: play/pause, the controls, skip, the settings
 * selector's subtitles and quality, the next episode at an episode's end, start-over and go-to-live on a live channel,
 * the offer for a channel the user lacks, the prompt to continue a title or start it over, and a film's end poster,
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class TvPlayerTest {

    private val app get() = RuntimeEnvironment.getApplication() as CoreApplication

    @Before
    fun signIn() = LoginServer.signIn("anna", "fjord2024")

    @After
    fun tearDown() {
        Notifications.reset()
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun theRemotesPlayPausePausesAndResumes() {
        val player = play(3002L, ContentReference.AssetId(3002L))
        val exo = exo(player)!!
        key(player, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        ConfiguredApp.idle(20_000) { !exo.playWhenReady }
        assertFalse(exo.playWhenReady)
        key(player, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        ConfiguredApp.idle(20_000) { exo.playWhenReady }
        assertTrue(exo.playWhenReady)
    }

    @Test
    fun theControlsAndTitleShowOnTheRemoteAndHideAgain() {
        val player = play(3002L, ContentReference.AssetId(3002L))
        val controls = player.findViewById<View>(R.id.player_scroll)!!
        assertEquals(View.INVISIBLE, controls.visibility)
        key(player, KeyEvent.KEYCODE_DPAD_DOWN)
        ConfiguredApp.idle(20_000) { controls.visibility == View.VISIBLE }
        assertTrue(Screens.texts(player.window.decorView).toString(), "Harbour Day" in Screens.texts(player.window.decorView))
        // Left alone, they hide again after five seconds of the device's clock.
        val until = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < until && controls.visibility == View.VISIBLE) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
        assertFalse("Harbour Day" in Screens.texts(player.window.decorView))
    }

    @Test
    fun theSkipKeysMoveThePosition() {
        val player = play(3002L, ContentReference.AssetId(3002L))
        val exo = exo(player)!!
        val start = exo.currentPosition
        key(player, KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD)
        ConfiguredApp.idle(20_000) { exo.currentPosition >= start + 30_000 }
        assertTrue(exo.currentPosition >= start + 30_000)
        val ahead = exo.currentPosition
        key(player, KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD)
        ConfiguredApp.idle(20_000) { exo.currentPosition <= ahead - 20_000 }
        assertTrue(exo.currentPosition <= ahead - 20_000)
    }

    @Test
    fun theSettingsButtonOpensTheSelectorWhoseChoicesApplyToTheStream() {
        // Moose and Friends S1 E3: the stand-in's stream has Norwegian and English subtitles.
        val player = play(2103L, ContentReference.AssetId(2103L))
        val exo = exo(player)!!
        fun textTrack() = exo.currentTracks.groups.filter { it.type == C.TRACK_TYPE_TEXT && it.isSelected }
            .map { it.getTrackFormat(0).language }.singleOrNull()
        for ((choice, language) in listOf("Norwegian" to "no", "English" to "en", "Off" to null)) {
            settings(player, "Subtitles", "Norwegian", "English")
            Screens.click(player.window.decorView, choice)
            ConfiguredApp.idle(20_000) { textTrack() == language }
            assertEquals(language, textTrack())
        }
        settings(player, "Streaming quality", "Low")
        Screens.click(player.window.decorView, "Low")
        val tracks = (player.supportFragmentManager.findFragmentById(android.R.id.content) as TvPlayerFragment).viewModel.playerSession.value!!.tracks
        ConfiguredApp.idle(20_000) { tracks.selectedState.value is BitrateQuality.Low }
        assertTrue(tracks.selectedState.value is BitrateQuality.Low)
    }

    @Test
    fun theSkipButtonShowsInTheRecapAndIntroAndSkipsToTheirEnds() {
        // Moose and Friends S1 E3: the recap (PLOTSUMMARY) runs from 0 to 40 s, the intro (TITLE_SEQUENCE) to 90 s.
        val player = play(2103L, ContentReference.AssetId(2103L))
        val exo = exo(player)!!
        val skip = { player.findViewById<android.widget.Button>(R.id.player_skip)?.takeIf { it.isShown } }
        for ((label, end) in listOf("Skip recap" to 40_000L, "Skip intro" to 90_000L)) {
            ConfiguredApp.idle(20_000) { skip()?.text == label }
            assertEquals(label, skip()?.text)
            skip()!!.performClick()
            ConfiguredApp.idle(20_000) { exo.currentPosition >= end }
            assertTrue("${exo.currentPosition}", exo.currentPosition in end until end + 20_000)
        }
    }

    @Test
    fun anEpisodesEndLeadsToTheNextEpisode() {
        val player = play(1101L, ContentReference.ContentId(1101L, "ep-1101"))
        val exo = exo(player)!!
        // The last 25 seconds play out on the device's clock: the next-up countdown runs, then playback ends.
        exo.seekTo(exo.duration - 25_000)
        val next = Backend.url + "streams/1102/manifest.mpd"
        val until = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < until && streamOf(player) != next) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
        assertEquals(next, streamOf(player))
    }

    @Test
    fun aLiveChannelStartsOverAndTheControlsGoBackToLive() {
        val player = channelOne("Watch from start")
        val exo = exo(player)!!
        val liveEdge = exo.currentTimeline.getWindow(exo.currentMediaItemIndex, Timeline.Window()).defaultPositionMs
        // It plays from the start of the programme on air; the stand-in's live window starts at midnight.
        val start = Duration.between(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant(), onAirStart()).toMillis()
        assertTrue("${exo.currentPosition} for $start", exo.isCurrentMediaItemLive && abs(exo.currentPosition - start) < 60_000)
        key(player, KeyEvent.KEYCODE_DPAD_DOWN)
        ConfiguredApp.idle(20_000) { player.findViewById<View>(R.id.player_live)?.isShown == true }
        val goToLive = player.findViewById<View>(R.id.player_live)!!
        goToLive.performClick()
        ConfiguredApp.idle(20_000) { exo.currentPosition >= liveEdge - 30_000 }
        assertTrue("${exo.currentPosition} of $liveEdge", exo.currentPosition >= liveEdge - 30_000)
    }

    @Test
    fun aUserWithoutSportGetsTheOfferOnChannelSport() {
        val main = Screens.start(tv = true, TvMainActivity::class.java, { "Search" in Screens.texts(it.window.decorView) }) {}
        val offers = mutableListOf<Fragment>()
        main.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                if (f is TvSeldenixFragment) offers += f
            }
        }, false)
        // Anna's products (basic, premium) don't cover Channel Sport.
        val player = Robolectric.buildActivity(TvPlayerActivity::class.java,
            Intent(app, TvPlayerActivity::class.java).putExtra("navigation", ContentReference.AssetId(4002L))).setup().get()
        ConfiguredApp.idle(20_000) { offers.isNotEmpty() }
        assertEquals("Channel Sport", offers.single().requireArguments().getParcelable<NavigationSeldenix>("navigation")?.contentTitle)
        assertEquals(null, streamOf(player))
    }

    @Test
    fun theNumberKeysPlayTheirChannelOnTheMainScreen() {
        // anna's notifications answered, so none covers the screen that gets the keys.
        Notifications.answered("welcome", "storm-is-back", "getting-started")
        val main = Screens.start(tv = true, TvMainActivity::class.java, { "Search" in Screens.texts(it.window.decorView) }) {}
        // 1 then 2 in a row is channel 12, which there is not: channel 1 is not played.
        key(main, KeyEvent.KEYCODE_1)
        key(main, KeyEvent.KEYCODE_2)
        ConfiguredApp.idle(3_000) { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
        key(main, KeyEvent.KEYCODE_1)
        assertEquals(Backend.url + "streams/4001/manifest.mpd", streamOf(startedPlayer()))
        // There is no channel 9: no player is started.
        key(main, KeyEvent.KEYCODE_9)
        ConfiguredApp.idle(3_000) { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun aTitleWithSavedProgressAsksToResumeOrStartOver() {
        // Anna left Fjordlight's first episode ten minutes in; the detail's Play plays it.
        progress(1101, 600_000)
        try {
            val main = fjordlightDetail()
            ConfiguredApp.idle(20_000) { main.findViewById<View>(R.id.btn_play)?.isShown == true }
            for ((button, from) in listOf(R.id.btn_continue_watching to 600_000L, R.id.btn_start_over to 0L)) {
                main.findViewById<View>(R.id.btn_play)!!.performClick()
                val player = startedPlayer(playing = false)
                // The prompt holds the player paused at the saved position.
                ConfiguredApp.idle(20_000) { player.findViewById<View>(button)?.isShown == true }
                val exo = exo(player)!!
                assertTrue(player.findViewById<View>(button)!!.isShown)
                assertTrue("${exo.currentPosition}", !exo.playWhenReady && abs(exo.currentPosition - 600_000) < 30_000)
                player.findViewById<View>(button)!!.performClick()
                ConfiguredApp.idle(20_000) { exo.isPlaying && abs(exo.currentPosition - from) < 30_000 }
                assertTrue("${exo.currentPosition} from $from", exo.isPlaying && abs(exo.currentPosition - from) < 30_000)
                player.onBackPressedDispatcher.onBackPressed()
                ConfiguredApp.idle(20_000) { player.isFinishing }
                progress(1101, 600_000)
            }
        } finally {
            progress(1101, 0)
        }
    }

    @Test
    fun aFilmsEndShowsItsRelatedTitlesAndChoosingOneOpensIt() {
        // Anna hasn't begun Harbour Day (other tests play it), nor has she once this test is done.
        progress(3002, 0)
        try {
            // Its detail, as its link opens it, plays it.
            val main = Screens.start(tv = true, TvMainActivity::class.java, { it.findViewById<View>(R.id.btn_play)?.isShown == true }) {
                action = Intent.ACTION_VIEW
                data = Uri.parse("tvapp://open/content/harbour-day")
            }
            main.findViewById<View>(R.id.btn_play)!!.performClick()
            val player = startedPlayer()
            val exo = exo(player)!!
            exo.seekTo(exo.duration - 5_000)
            // At its end the end poster lists the titles related to it, other films first.
            fun posters() = player.findViewById<RecyclerView>(R.id.player_end_poster_list_posters)
            ConfiguredApp.idle(30_000) { posters()?.isShown == true && posters()!!.childCount > 0 }
            assertEquals("Northern Storm", Screens.texts(posters()!!.getChildAt(0)).firstOrNull())
            // Choosing one closes the player and opens the title's detail, with its Play.
            posters()!!.getChildAt(0).performClick()
            val description = "A rescue crew is caught in the worst storm in decades."
            ConfiguredApp.idle(20_000) { player.isFinishing && description in Screens.texts(main.window.decorView) }
            assertTrue(player.isFinishing)
            assertTrue(Screens.texts(main.window.decorView).containsAll(listOf(description, "Play")))
        } finally {
            progress(3002, 0)
        }
    }

    @Test
    fun aChannelsGuideListsItsProgrammesAndAPickPlaysIt() {
        val player = channelOneGuide()
        // The guide lists Channel One's programmes, each in its own time cell: left to right, their starts rise.
        fun row(): RecyclerView? = player.findViewById<RecyclerView>(R.id.grid)?.takeIf { it.isShown }?.let { rows -> (0 until rows.childCount).map { rows.getChildAt(it) } }
            ?.singleOrNull { it.findViewById<View>(R.id.logo)?.contentDescription == "Channel One" }?.let { items(it).firstOrNull()?.parent as? RecyclerView }
        fun cells(row: RecyclerView) = items(row).sortedBy { it.left }.also { cells ->
            val starts = cells.map { it.tableEntry!!.startTimeMillis }
            assertEquals(starts.sorted().distinct(), starts)
        }
        // A programme picked plays from its start; the stand-in's live window starts at midnight.
        fun pick(row: RecyclerView, wanted: (ProgramItemView) -> Boolean) {
            val cell = cells(row).first(wanted)
            cell.performClick()
            val fromStart = cell.tableEntry!!.startTimeMillis - LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
            ConfiguredApp.idle(20_000) { abs(exo(player)!!.currentPosition - fromStart) < 60_000 }
            assertTrue("${exo(player)!!.currentPosition} for $fromStart", abs(exo(player)!!.currentPosition - fromStart) < 60_000)
        }
        ConfiguredApp.idle(20_000) { row()?.let { items(it) }.orEmpty().any { it.tableEntry?.isCurrentProgram == true } }
        // Scrolled back to the window's start (three hours before now), the earliest programme is picked; then, scrolled
        // on to now, the one on air. (The row's scroll offset is only an estimate with cells of unequal widths, and the
        // row grows as more of the guide loads, so the row is scrolled until the cell wanted shows.)
        val row = row()!!
        while (row.canScrollHorizontally(-1)) row.scrollBy(-400, 0)
        assertTrue(cells(row)[0].tableEntry!!.startTimeMillis <= System.currentTimeMillis() - 3 * 3_600_000)
        // Before 3 AM the window opens on a gap (the stand-in's guide starts at midnight): the earliest is scrolled to.
        while (cells(row).none { it.tableEntry?.program != null }) row.scrollBy(200, 0)
        pick(row) { it.tableEntry?.program != null }
        while (cells(row).none { it.tableEntry?.isCurrentProgram == true } && row.canScrollHorizontally(1)) row.scrollBy(100, 0)
        pick(row) { it.tableEntry?.isCurrentProgram == true }
    }

    @Test
    fun theSettingsStreamInfoShowsEachRowsOwnValue() {
        val player = play(1101L, ContentReference.AssetId(1101L))
        settings(player, "Stream info")
        val panel = { PhoneApp.views(TvPlayerStreamInfoView::class.java, player.window.decorView).singleOrNull() }
        ConfiguredApp.idle(20_000) { panel() != null }
        assertStreamInfoRows(panel()!!)
    }

    /** The TV start, then Fjordlight's detail from the home's See more. */
    private fun fjordlightDetail(): FragmentActivity {
        val main = Screens.start(tv = true, TvMainActivity::class.java, { "See more" in Screens.texts(it.window.decorView) }) {}
        Screens.click(main.window.decorView, "See more")
        return main
    }

    /** Channel One playing live, its guide opened from the controls' guide row. */
    private fun channelOneGuide(): FragmentActivity {
        val player = channelOne("Watch live")
        key(player, KeyEvent.KEYCODE_DPAD_DOWN)
        ConfiguredApp.idle(20_000) { Screens.clickable(player.window.decorView, "TV guide") != null }
        Screens.click(player.window.decorView, "TV guide")
        return player
    }

    /** Channel One from the TV menu's live entry, played with its [button]. */
    private fun channelOne(button: String): FragmentActivity {
        val main = Screens.start(tv = true, TvMainActivity::class.java, { "Search" in Screens.texts(it.window.decorView) }) {}
        // What the menu's live entry does.
        LocaleProvider.resolveNavigation(app.appDependencies).live()
        ConfiguredApp.idle(20_000) { "Channel One" in Screens.texts(main.window.decorView) }
        Screens.click(main.window.decorView, "Channel One")
        ConfiguredApp.idle(20_000) { button in Screens.texts(main.window.decorView) }
        Screens.click(main.window.decorView, button)
        return startedPlayer()
    }

    /** The programme items of a guide row. */
    private fun items(row: View): List<ProgramItemView> = when (row) {
        is ProgramItemView -> listOf(row)
        is android.view.ViewGroup -> (0 until row.childCount).flatMap { items(row.getChildAt(it)) }
        else -> emptyList()
    }

    /** Anna's saved progress of [asset], as the player reports it. */
    private fun progress(asset: Long, ms: Long) {
        val body = """{"user":{"userId":"1001","profileId":"1001-a"},"progress":{"assetId":$asset,"offset":{"pos":$ms}}}"""
        Backend.client(Backend.login("anna", "fjord2024")).newCall(Request.Builder().url(Backend.url + "resume/progress")
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    /** When the programme now on air on Channel One started, as the stand-in's guide says. */
    private fun onAirStart(): Instant {
        val guide = OkHttpClient().newCall(Request.Builder().url(Backend.url + "rest/live_channels/1/epg").build()).execute()
            .use { JSONObject(it.body!!.string()).getJSONArray("epg_items") }
        val now = Instant.now()
        return (0 until guide.length()).map { guide.getJSONObject(it) }
            .first { Instant.parse(it.getString("air_time")) <= now && now < Instant.parse(it.getString("end_time")) }
            .let { Instant.parse(it.getString("air_time")) }
    }

    /**
     * Starts the TV player as its route does, with [navigation] of [asset], and waits until it plays: from its start,
     * as anna hasn't begun it (other tests leave her progress of it, which would bring the prompt to continue).
     */
    private fun play(asset: Long, navigation: ContentReference): FragmentActivity {
        progress(asset, 0)
        return Screens.start(tv = true, TvPlayerActivity::class.java, { exo(it)?.isPlaying == true }) { putExtra("navigation", navigation) }
    }

    /** The TV player the app asked to start, started and playing. */
    private fun startedPlayer(playing: Boolean = true): FragmentActivity {
        var intent: Intent? = null
        ConfiguredApp.idle(20_000) {
            intent = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == TvPlayerActivity::class.java.name }
            intent != null
        }
        val player = Robolectric.buildActivity(TvPlayerActivity::class.java, intent).setup().get()
        if (playing) ConfiguredApp.idle(20_000) { exo(player)?.isPlaying == true }
        return player
    }

    /** Presses the player's settings button (showing the controls first) and [row] in its selector, until [shown] show. */
    private fun settings(player: FragmentActivity, row: String, vararg shown: String) {
        val button = { player.findViewById<View>(R.id.player_settings)?.takeIf { it.isShown } }
        if (button() == null) key(player, KeyEvent.KEYCODE_DPAD_DOWN)
        ConfiguredApp.idle(20_000) { button() != null }
        button()!!.performClick()
        ConfiguredApp.idle(20_000) { Screens.clickable(player.window.decorView, row) != null }
        Screens.click(player.window.decorView, row)
        ConfiguredApp.idle(20_000) { Screens.texts(player.window.decorView).containsAll(shown.toList()) }
    }

    /**
     * Presses [keyCode] on the remote. With nothing focused, a device's window gives the first focusable view focus
     * on a key press, as here.
     */
    private fun key(activity: FragmentActivity, keyCode: Int) {
        if (activity.currentFocus == null) activity.window.decorView.restoreDefaultFocus()
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        ConfiguredApp.idle(200)
    }

    private fun exo(activity: FragmentActivity): ExoPlayer? =
        ((activity.supportFragmentManager.findFragmentById(android.R.id.content) as? TvPlayerFragment)?.viewModel
            ?.playerSession?.value?.events as? PlaybackEventSource)?.exoPlayerData?.playerInstance

    private fun streamOf(activity: FragmentActivity): String? =
        exo(activity)?.currentMediaItem?.localConfiguration?.uri?.toString()

    @Test
    fun theRemotesBackLeavesThePlayerForTheDetailWithItsProgress() {
        progress(1101, 0)
        try {
            val main = fjordlightDetail()
            ConfiguredApp.idle(20_000) { "Play S1 E1" in Screens.texts(main.window.decorView) }
            main.findViewById<View>(R.id.btn_play)!!.performClick()
            val player = startedPlayer()
            // A few seconds in, the remote's Back leaves; the detail shows again and offers to continue.
            ConfiguredApp.idle(5_000)
            key(player, KeyEvent.KEYCODE_BACK)
            ConfiguredApp.idle(20_000) { player.isFinishing && "Continue S1 E1" in Screens.texts(main.window.decorView) }
            assertTrue(player.isFinishing)
            assertTrue(Screens.texts(main.window.decorView).toString(), "Continue S1 E1" in Screens.texts(main.window.decorView))
        } finally {
            progress(1101, 0)
        }
    }

    @Test
    fun theRemotesBackClosesTheGuideAndTheChannelPlaysOn() {
        val player = channelOneGuide()
        // Back closes the guide and Channel One plays on.
        fun guide() = player.findViewById<View>(R.id.grid)?.isShown == true
        ConfiguredApp.idle(20_000) { guide() }
        key(player, KeyEvent.KEYCODE_BACK)
        ConfiguredApp.idle(5_000) { !guide() }
        assertFalse(guide())
        assertFalse(player.isFinishing)
        assertTrue(exo(player)!!.isPlaying)
        // With the guide closed, the next Back leaves.
        key(player, KeyEvent.KEYCODE_BACK)
        assertTrue(player.isFinishing)
    }
}
