package start

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import core.CoreApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.ConfiguredApp
import testing.Screens

/**
 * Starts the app with Robolectric as its host (see README):
 * `mvn test -Dtest=AppLauncher -Dlauncher=tv` (or `-Dlauncher=phone`). The app reaches the backend
 * stand-in at `-Dbackend.url=...`, or at one started here. The launcher activity that the manifest
 * names for the TV or the phone is started, left to settle, and the texts its window shows are printed.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @Test
    fun launch() {
        val tv = System.getProperty("launcher", "phone") == "tv"
        start(tv, System.getProperty("settle.ms", "8000").toLong()) { false }.forEach(::println)
    }

    companion object {
        /**
         * Starts the TV or the phone launcher and returns the texts its window shows once [done]
         * holds for them or [settleMs] has passed.
         */
        fun start(tv: Boolean, settleMs: Long, done: (List<String>) -> Boolean): List<String> {
            if (System.getProperty(CoreApplication.BACKEND_PROPERTY) == null) {
                System.setProperty(CoreApplication.BACKEND_PROPERTY, Backend.url)
            }
            val app = RuntimeEnvironment.getApplication() as CoreApplication
            if (tv) {
                RuntimeEnvironment.setQualifiers("+television")
                val uiModeManager = app.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
                shadowOf(uiModeManager).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
            }
            // The graph was built before the backend address and the UI mode were set here.
            app.release()
            app.ensureInitialized()

            val category = if (tv) Intent.CATEGORY_LEANBACK_LAUNCHER else Intent.CATEGORY_LAUNCHER
            val intent = Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(app.packageName)
            val name = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo.name
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent.setClassName(app, name)).setup().get()

            var texts: List<String>
            ConfiguredApp.idle(settleMs) {
                texts = Screens.texts(activity.window.decorView)
                done(texts)
            }
            return Screens.texts(activity.window.decorView)
        }
    }
}
