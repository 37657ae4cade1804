package start

import android.app.UiModeManager
import android.content.Intent
import android.content.res.Configuration
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import core.CoreApplication
import no.tv2.android.phone.ui.main.MainActivity
import no.tv2.android.tv.ui.main.TvMainActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.ConfiguredApp
import testing.LoginServer
import testing.Screens

/**
 * The stand-in's user siri (id 1005, PIN 2580 for content from 15, Premium but no Sport, one profile with an avatar),
 * whom only the parental control, profile and offer tests use, and what those tests do as a user or as the test.
 */
object Siri {

    val app get() = RuntimeEnvironment.getApplication() as CoreApplication

    /** Signs siri in; her in-app message is answered first (its overlay is another job's). */
    fun signIn() {
        inAppMessage("FEEDBACK_LEVEL_DISMISSED")
        LoginServer.signIn("siri", "lyng2024")
    }

    /** Gives the stand-in's in-app message for siri (and for a viewer it takes as anonymous) the feedback [level]. */
    fun inAppMessage(level: String) {
        for (key in listOf("-", "1005/1005-a")) {
            call("POST", "notifications/feedback", """{"traceId": "welcome:$key", "level": "$level"}""")
        }
    }

    /** The test's own call to the stand-in as siri; the answer's body, or an empty object. */
    fun call(method: String, path: String, json: String? = null): JSONObject {
        val body = json?.toRequestBody("application/json".toMediaType()) ?: if (method == "GET") null else ByteArray(0).toRequestBody()
        val request = Request.Builder().url(Backend.url + path).method(method, body).build()
        Backend.client(Backend.login("siri", "lyng2024")).newCall(request).execute().use {
            check(it.isSuccessful) { "$method $path: ${it.code}" }
            val text = it.body!!.string()
            return if (text.startsWith("{")) JSONObject(text) else JSONObject().put("items", if (text.startsWith("[")) JSONArray(text) else JSONArray())
        }
    }

    /** The activity in front; the next one the app starts sends it to the background. */
    private var front: ActivityController<out FragmentActivity>? = null
    private val started = mutableListOf<ActivityController<out FragmentActivity>>()

    /**
     * Starts the phone's or the TV's launcher activity (as testing.Screens does) and waits for its menu; the
     * activities of an earlier start are closed first.
     */
    fun launch(tv: Boolean): ActivityController<out FragmentActivity> {
        if (started.isNotEmpty()) {
            started.onEach { it.get().finish() }.forEach { runCatching { it.pause().stop().destroy() } }
            started.clear()
            // The app goes to the background: its process lifecycle stops (after its delay).
            ConfiguredApp.idle(20_000) { !ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }
        }
        System.setProperty(CoreApplication.BACKEND_PROPERTY, Backend.url)
        if (tv) {
            RuntimeEnvironment.setQualifiers("+television")
            shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        }
        app.release()
        app.ensureInitialized()
        val type = if (tv) TvMainActivity::class.java else MainActivity::class.java
        return Robolectric.buildActivity(type, Intent(app, type)).setup().also { main ->
            front = main
            started += main
            ConfiguredApp.idle(20_000) { "Search" in Screens.texts(main.get().window.decorView) }
        }
    }

    /**
     * The next activity the app starts (of [type], when given), created and resumed as the device would; the one in
     * front before goes to the background (paused and stopped).
     */
    fun next(type: String? = null): FragmentActivity {
        var intent: Intent? = null
        ConfiguredApp.idle(20_000) {
            intent = shadowOf(app).nextStartedActivity
            intent != null && (type == null || intent!!.component?.className == type)
        }
        front?.pause()?.stop()
        @Suppress("UNCHECKED_CAST")
        val activity = Class.forName(intent!!.component!!.className) as Class<FragmentActivity>
        return Robolectric.buildActivity(activity, intent).setup().also { front = it; started += it }.get()
    }

    /** Brings [activity] to the front again, as when the one above it has finished. */
    fun back(activity: ActivityController<out FragmentActivity>) {
        front = activity.restart().resume()
    }

    fun <T> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    /** A finger's tap on the view showing [text]: touch down and up, so the view is pressed while it is clicked. */
    fun tap(root: View, text: String) {
        val view = Screens.clickable(root, text)!!
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }
}
