package start

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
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
}
