package testing

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.browser.customtabs.CustomTabsService
import androidx.core.text.HtmlCompat
import androidx.test.platform.app.InstrumentationRegistry
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The device's web browser, the host's part. It starts the activity that the app asks to open the sign-in page with
 * (as the system would), takes that page's VIEW intent, loads the page following the server's redirects, posts its
 * form with the user's entries and opens the server's redirect in the app that handles it (an app link), or shows the
 * page that the server answers instead.
 */
object Browser {

    private val component = ComponentName("org.example.browser", "org.example.browser.Browser")

    /** Installs the browser (one without Custom Tabs) on the device: the sign-in SDK looks for one before its browser login. */
    fun install() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packages.addActivityIfNotPresent(component)
        packages.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    /**
     * Opens the sign-in page that the app asked for, enters [fields] (username, password) in its form and sends it.
     * Returns null when the server's redirect went back to the app, else the text of the page it answered.
     */
    fun signIn(fields: Map<String, String>): String? {
        val opener = start(next { it.component != null })
        val page = next { it.action == Intent.ACTION_VIEW && it.data?.scheme == "https" }.data.toString()
        // The browser covers the app while the user signs in.
        opener.pause().stop()
        val form = OkHttpClient().newCall(Request.Builder().url(page).build()).execute().use { it.request.url to it.body!!.string() }
        val inputs = Regex("<input([^>]*)>").findAll(form.second).associate { input ->
            fun attr(name: String) = Regex("$name=\"([^\"]*)\"").find(input.value)?.groupValues?.get(1).orEmpty()
            attr("name") to HtmlCompat.fromHtml(attr("value"), 0).toString()
        } + fields
        val action = form.first.resolve(Regex("<form[^>]*action=\"([^\"]*)\"").find(form.second)!!.groupValues[1])!!
        val body = FormBody.Builder().apply { inputs.forEach { (k, v) -> add(k, v) } }.build()
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(action).post(body).build()).execute()
        val location = answer.header("Location")
        val text = answer.use { HtmlCompat.fromHtml(it.body!!.string(), 0).toString().trim() }
        if (location == null) {
            // The user leaves the browser and is back in the app.
            opener.restart().resume()
            return text
        }
        // An app link: the app's activity for it takes the redirect and passes it to the one that opened the page.
        start(Intent(Intent.ACTION_VIEW, Uri.parse(location)).addCategory(Intent.CATEGORY_BROWSABLE))
        opener.newIntent(next { it.data != null }).restart().resume()
        return null
    }

    /**
     * Opens the log-out page that the app asked for, the browser covering [covered] (stopped, as the app then is in
     * the background) until the page's redirect comes back to the app. Returns the page's address.
     */
    fun logOut(covered: Activity): Uri {
        val opener = start(next { it.component != null })
        val page = next { it.action == Intent.ACTION_VIEW && it.data?.scheme == "https" }.data!!
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        opener.pause().stop()
        instrumentation.callActivityOnPause(covered)
        instrumentation.callActivityOnStop(covered)
        // The page is in front for a while: the app goes to the background (ProcessLifecycleOwner waits 700 ms).
        ConfiguredApp.idle(2_000)
        val location = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page.toString()).build()).execute().use { it.header("Location")!! }
        start(Intent(Intent.ACTION_VIEW, Uri.parse(location)).addCategory(Intent.CATEGORY_BROWSABLE))
        opener.newIntent(next { it.data != null }).restart().resume()
        instrumentation.callActivityOnRestart(covered)
        instrumentation.callActivityOnStart(covered)
        instrumentation.callActivityOnResume(covered)
        return page
    }

    /** Starts the app's activity for [intent] as the system does. */
    private fun start(intent: Intent): ActivityController<Activity> {
        val app = RuntimeEnvironment.getApplication()
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
    }

    /** The next activity intent that the app starts and [matches], waiting for it up to 20 s. */
    private fun next(matches: (Intent) -> Boolean): Intent {
        val app = RuntimeEnvironment.getApplication()
        var found: Intent? = null
        ConfiguredApp.idle(20_000) {
            found = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull(matches)
            found != null
        }
        return checkNotNull(found) { "the app started no such activity" }
    }
}
