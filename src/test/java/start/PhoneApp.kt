package start

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.injection3.PlayerFragment
import app.playback.PlaybackEventSource
import app.player.replay.PlayerViewModel
import navigation3.ContentReference
import no.amedia.direktesport.R
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.ConfiguredApp
import testing.LoginServer
import testing.Screens

/**
 * The phone app as a user drives it: started from its launcher (signed in as [start]'s user, or
 * signed out) while the test waits for what the screen shows (the host moves the main looper's clock).
 */
object PhoneApp {

    /** Starts the phone launcher, signed in as [user] (with its password) unless it is null. */
    fun start(user: Pair<String, String>?) {
        user?.let { LoginServer.signIn(it.first, it.second) }
        AppLauncher.start(tv = false, settleMs = 20_000) { "See more" in it }
        // The start's own work (user state, the home navigation) settles on the moving clock.
        ConfiguredApp.idle(2_000)
    }

    /** The activity in front. */
    fun top(): Activity =
        ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).last()

    /** Lets the app run, its clock moving, until [done] holds; fails after 20 s. */
    fun waitFor(what: String, done: () -> Boolean) {
        var seen = false
        ConfiguredApp.idle(20_000) { seen = done(); seen }
        check(seen) { "not seen in 20 s: $what; shown: ${texts()}" }
    }

    /** The texts the front activity shows. */
    fun texts(): List<String> = Screens.texts(top().window.decorView)

    /** Waits for [text] on the front activity and clicks it. */
    fun click(text: String) {
        waitFor(text) { text in texts() }
        Screens.click(top().window.decorView, text)
    }

    /** The next activity the app started whose class is [name], or null when none was started. */
    fun started(name: String): Intent? =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .firstOrNull { it.component?.className == name }

    /** Starts the activity of [intent], as the system does, and returns it. */
    fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Searches for [query] from the Search tab, as a user types it. */
    fun search(query: String) {
        click("Search")
        waitFor("the search field") { views(EditText::class.java).isNotEmpty() }
        views(EditText::class.java).first().apply {
            setText(query)
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
    }

    /** Taps the detail header's play button once the header is loaded. */
    fun play() {
        waitFor("the play button") { top().findViewById<View>(R.id.btn_play)?.isShown == true }
        top().findViewById<View>(R.id.btn_play)!!.performClick()
    }

    /** Waits for the player route's activity (on [asset] unless it is null), starts it as the system does and returns it. */
    fun openPlayer(asset: Long?): FragmentActivity {
        var intent: Intent? = null
        waitFor("the player") {
            intent = started("no.tv2.android.phone.ui.player.PlayerActivity")
            intent != null
        }
        if (asset != null) assertEquals(ContentReference.AssetId(asset), intent!!.getParcelableExtra<ContentReference>("navigation"))
        return launch(intent!!) as FragmentActivity
    }

    /** The player's controls hide while it plays: a tap on the picture shows them. */
    fun showControls(player: FragmentActivity) {
        val screen = player.window.decorView
        val now = SystemClock.uptimeMillis()
        val (x, y) = screen.width / 2f to screen.height / 2f
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Opens the player's Settings (from its controls, shown first where hidden) and their [entry]. */
    fun playerSettings(player: FragmentActivity, entry: String) {
        val settings = { views(View::class.java, player.window.decorView).firstOrNull { it.contentDescription == "Settings" } }
        if (settings() == null) showControls(player)
        waitFor("the settings button") { settings() != null }
        settings()!!.performClick()
        click(entry)
    }

    /** The ExoPlayer of the phone player's session, if any. */
    fun exo(activity: FragmentActivity) =
        ((activity.supportFragmentManager.findFragmentById(R.id.fragment_content_container) as? PlayerFragment)?.viewModel as? PlayerViewModel)
            ?.playerSession?.value?.events?.let { it as PlaybackEventSource }?.exoPlayerData?.playerInstance

    /** The URI of the media item the player's ExoPlayer holds, if any. */
    fun streamOf(activity: FragmentActivity): String? = exo(activity)?.currentMediaItem?.localConfiguration?.uri?.toString()

    /** The backend stand-in's state (`GET /stub/state`). */
    fun stubState(): JSONObject =
        OkHttpClient().newCall(Request.Builder().url(Backend.url + "stub/state").build()).execute().use {
            JSONObject(it.body!!.string())
        }

    /** The shown views of type [type] below [root] (the front activity's window by default). */
    fun <T : View> views(type: Class<T>, root: View = top().window.decorView): List<T> {
        val found = mutableListOf<T>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (type.isInstance(v)) found += type.cast(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return found
    }

    /** The open detail's episode row whose text starts with [title], scrolled into view. */
    fun detailRow(title: String): View {
        var row: View? = null
        waitFor("the row of $title") {
            val list = views(RecyclerView::class.java).firstOrNull { it.id == R.id.list_detail }
            for (position in 0 until (list?.adapter?.itemCount ?: 0)) {
                if (row != null) break
                list!!.scrollToPosition(position)
                ConfiguredApp.idle(50)
                row = (0 until list.childCount).map { list.getChildAt(it) }
                    .firstOrNull { v -> Screens.texts(v).any { it.startsWith(title) } }
            }
            row != null
        }
        return row!!
    }
}
