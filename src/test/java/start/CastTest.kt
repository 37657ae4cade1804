package start

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouter
import androidx.test.platform.app.InstrumentationRegistry
import app.injection3.PlayerFragment
import app.playback.PlaybackEventSource
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment
import media.playback.events.PlayerEvent
import com.google.android.gms.cast.tv.media.MediaManager
import navigation3.ContentReference
import no.amedia.direktesport.R
import no.tv2.android.phone.cast.ExpandedControlsActivity
import no.tv2.android.phone.ui.main.MainActivity
import no.tv2.android.tv.ui.main.TvMainActivity
import no.tv2.android.tv.ui.player.TvPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Backend
import testing.ConfiguredApp
import testing.LoginServer
import testing.Screens

/**
 * Casting from the phone's player to the Cast sender stand-in's receiver, a cast join link starting a session,
 * and a load of the phone's sender reaching the TV's Cast receiver.
 */
@RunWith(RobolectricTestRunner::class)
class CastTest {

    @After
    fun tearDown() {
        castContext.sessionManager.endCurrentSession(true)
        ConfiguredApp.stop()
    }

    @Test
    fun aSessionStartedWhilePlayingLoadsTheAssetAndTheMiniControllerControlsIt() {
        val remote = castWhilePlaying(withTheCastButton = true)
        assertEquals("tv2sumo://3002", remote.loadRequest!!.mediaInfo!!.contentId)
        assertEquals(localPosition, remote.loadRequest!!.currentTime)
        assertEquals("Harbour Day", title(remote))
        // The phone's player leaves for the cast.
        assertTrue(player.isFinishing)

        // The main screen's mini controller shows the title and pauses and resumes the receiver.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ConfiguredApp.idle(20_000) { Screens.texts(main.window.decorView).contains("Harbour Day") }
        val miniController = main.supportFragmentManager.findFragmentById(R.id.cast_mini_controller) as MiniControllerFragment
        val mini = miniController.requireView()
        val toggle = miniController.getButtonImageViewAt(0)
        toggle.performClick()
        assertTrue(remote.isPaused)
        toggle.performClick()
        assertTrue(remote.isPlaying)

        // A click on it opens the expanded controls with the title.
        mini.performClick()
        val expanded = shadowOf(main).nextStartedActivity
        assertEquals(ExpandedControlsActivity::class.java.name, expanded.component!!.className)
        val controls = Robolectric.buildActivity(ExpandedControlsActivity::class.java, expanded).setup().get()
        assertEquals("Harbour Day", controls.findViewById<TextView>(de.ixravan.mobile.R.id.status_text)!!.text.toString())

        // Ending the session stops the receiver and the mini controller goes (the phone's player had closed: no
        // local playback to resume).
        castContext.sessionManager.endCurrentSession(true)
        ConfiguredApp.idle(5_000) { !mini.isShown }
        assertTrue(!mini.isShown)
    }

    @Test
    fun aLoadOfThePhonesSenderStartsThatAssetOnTheTvPlayer() {
        val load = castWhilePlaying().loadRequest!!.toJson().toString()
        castContext.sessionManager.endCurrentSession(true)
        // The receiver's launch intent: the TV launcher with the sender's load. The TV is another device: its
        // app comes to the foreground there (the phone's screens stay in this process).
        val tv = Screens.start(tv = true, TvMainActivity::class.java) { putExtra(MediaManager.EXTRA_LOAD_REQUEST, load) }
        ConfiguredApp.app.onForeground()
        val started = mutableListOf<Intent>()
        ConfiguredApp.idle(20_000) {
            generateSequence { shadowOf(tv).nextStartedActivity }.forEach { started += it }
            started.any { it.component?.className == TvPlayerActivity::class.java.name }
        }
        val player = started.single { it.component?.className == TvPlayerActivity::class.java.name }
        @Suppress("DEPRECATION")
        assertEquals(ContentReference.AssetId(3002L), player.extras!!.get("navigation"))
    }

    @Test
    fun aCastJoinLinkStartsASessionOnTheRouteItNamesAndPlayThenLoadsOnIt() {
        PhoneApp.start("anna" to "fjord2024")
        val main = PhoneApp.top()
        // The Cast framework opens the app with a join link that names the receiver's media route.
        deviceMediaRouter()
        val route = MediaRouter.getInstance(main).routes.single { it.name == "Living room TV" }
        val join = Intent(Intent.ACTION_VIEW, Uri.parse("tvapp://open/cast/join")).putExtra("CAST_INTENT_TO_CAST_ROUTE_ID_KEY", route.id)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, join)
        val session = castContext.sessionManager.currentCastSession!!
        assertEquals("Living room TV", session.castDevice.friendlyName)

        // Play on a film now loads it on the receiver instead of opening the phone's player.
        PhoneApp.search("Harbour")
        PhoneApp.click("Harbour Day")
        PhoneApp.play()
        ConfiguredApp.idle(20_000) { title(session.remoteMediaClient) != null }
        assertEquals("tv2sumo://3002", session.remoteMediaClient.loadRequest!!.mediaInfo!!.contentId)
        assertNull(PhoneApp.started(playerActivity.name))
    }

    /**
     * The device's media router service, which Robolectric drops after each test while androidx's media router (a
     * process-wide one, made by an earlier test's cast button) still asks it for system routes.
     */
    private fun deviceMediaRouter() = RuntimeEnvironment.getApplication().getSystemService(Context.MEDIA_ROUTER_SERVICE)

    private val castContext get() = CastContext.getSharedInstance(RuntimeEnvironment.getApplication())

    private fun title(remote: RemoteMediaClient) =
        remote.mediaInfo?.metadata?.getString(com.google.android.gms.cast.MediaMetadata.KEY_TITLE)

    private lateinit var player: FragmentActivity
    private var localPosition = 0L

    /**
     * Anna plays asset 3002 on her phone and starts a session with the stand-in's receiver (choosing it in the
     * player's cast button's dialog [withTheCastButton]); its media client.
     */
    private fun castWhilePlaying(withTheCastButton: Boolean = false): RemoteMediaClient {
        LoginServer.signIn("anna", "fjord2024")
        val stream = Backend.url + "streams/3002/manifest.mpd"
        player = Screens.start(tv = false, playerActivity, { streamOf(it) == stream }) {
            putExtra("navigation", ContentReference.AssetId(3002L))
        }
        val session = if (withTheCastButton) chooseTheReceiver() else {
            localPosition = localPosition()
            castContext.sessionManager.selectDevice(CastDevice("Living room TV"))
        }
        val remote = session.remoteMediaClient
        ConfiguredApp.idle(20_000) { title(remote) != null }
        return remote
    }

    private fun localPosition() = playerFragment(player)!!.viewModel.playerSession.value!!.events.eventCache
        .get<PlayerEvent.Position>(PlayerEvent.Position)?.contentPosition ?: 0L

    /** Anna taps the player's cast button and the receiver in the device dialog it opens. */
    private fun chooseTheReceiver(): CastSession {
        fun views(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
        // The player's controls have hidden: a tap on the picture shows them, with the cast button.
        val screen = player.window.decorView
        val now = SystemClock.uptimeMillis()
        val (x, y) = screen.width / 2f to screen.height / 2f
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        fun button() = views(screen).filterIsInstance<MediaRouteButton>().singleOrNull { it.isShown }
        ConfiguredApp.idle(20_000) { button() != null }
        val button = button()!!
        deviceMediaRouter()
        button.performClick()
        var devices: ListView? = null
        ConfiguredApp.idle(20_000) {
            devices = ShadowDialog.getLatestDialog()?.findViewById(androidx.mediarouter.R.id.mr_chooser_list)
            devices?.let { Screens.texts(it).contains("Living room TV") } == true
        }
        val list = devices!!
        val position = (0 until list.childCount).first { Screens.texts(list.getChildAt(it)).contains("Living room TV") }
        localPosition = localPosition()
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position))
        return castContext.sessionManager.currentCastSession!!
    }

    @Suppress("UNCHECKED_CAST")
    private val playerActivity = Class.forName("no.tv2.android.phone.ui.player.PlayerActivity") as Class<FragmentActivity>

    private fun playerFragment(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_content_container) as? PlayerFragment

    private fun streamOf(activity: FragmentActivity): String? =
        playerFragment(activity)?.viewModel
            ?.playerSession?.value?.events?.let { it as PlaybackEventSource }
            ?.exoPlayerData?.playerInstance?.currentMediaItem?.localConfiguration?.uri?.toString()
}
