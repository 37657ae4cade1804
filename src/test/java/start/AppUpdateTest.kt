package start

import android.app.UiModeManager
import android.content.res.Configuration
import app.callbacks.MainViewModel
import android.content.Intent
import androidx.fragment.app.DialogFragment
import app.ui.state.AppUpdateState
import core.CoreApplication
import mainstate.MainState
import no.tv2.android.tv.ui.main.TvMainActivity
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
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.ConfiguredApp
import testing.Screens

/**
 * The config-driven update check of the main view model: the config's update is checked with Play (the
 * app-update library, which fails here as it does without a store) and the main screen's state follows it; the
 * forced update's dialog sends the user to the store.
 */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {

    @After
    fun tearDown() {
        setUpdate(available = false, required = false)
        ConfiguredApp.stop()
    }

    @Test
    fun theConfiguredUpdateIsCheckedAndShown() {
        val info = MainState.UpdateInfo("A new version", "Update to keep watching.")

        val none = start()
        assertEquals(listOf(AppUpdateState.UpdateIdle), none.filterIsInstance<AppUpdateState>())
        assertEquals(MainState.Ready(null), none.last { it is MainState })

        // An optional update with the view model ready: Play is asked (no idle state), and its failure here is not
        // reported for an optional update; the main screen offers the update.
        setUpdate(available = true, required = false)
        val optional = start()
        assertTrue(optional.toString(), optional.none { it is AppUpdateState })
        assertEquals(MainState.Ready(info), optional.last { it is MainState })

        // A required update: the main screen is the forced update, whose dialog's Update opens the store and closes
        // the app.
        setUpdate(available = true, required = true)
        assertEquals(MainState.ForceUpdate(info), start().last { it is MainState })
        ConfiguredApp.idle(20_000) { launcher.supportFragmentManager.findFragmentByTag("CONFIRMATION") != null }
        val dialog = (launcher.supportFragmentManager.findFragmentByTag("CONFIRMATION") as DialogFragment).dialog!!.window!!.decorView
        assertTrue(Screens.texts(dialog).containsAll(listOf("A new version", "Close app")))
        Screens.click(dialog, "Update")
        var store: Intent? = null
        ConfiguredApp.idle(20_000) { store = store ?: shadowOf(ConfiguredApp.app).nextStartedActivity; store != null }
        assertEquals("market", store?.data?.scheme)
        assertTrue(launcher.isFinishing)
    }

    private fun setUpdate(available: Boolean, required: Boolean) {
        val value = """{"update_available":$available,"update_required":$required,""" +
            """"update_title":"A new version","update_message":"Update to keep watching."}"""
        OkHttpClient().newCall(
            Request.Builder().url(Backend.url + "stub/config/app_update").put(value.toRequestBody("text/plain".toMediaType())).build()
        ).execute().close()
    }

    private lateinit var launcher: TvMainActivity

    /** Opens the TV launcher on a newly started app; the update and main states its view model gives. */
    private fun start(): List<Any> {
        System.setProperty(CoreApplication.BACKEND_PROPERTY, Backend.url)
        val app = ConfiguredApp.app
        RuntimeEnvironment.setQualifiers("+television")
        shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        app.release()
        app.ensureInitialized()
        val controller = Robolectric.buildActivity(TvMainActivity::class.java).create()
        launcher = controller.get()
        val model: MainViewModel = launcher.mainViewModel
        val seen = mutableListOf<Any>()
        model.eventRelay.subscribe { seen += it }
        model.mainState.subscribe { seen += it }
        controller.start().resume()
        // The app comes to the foreground anew (a new start of it).
        app.onForeground()
        ConfiguredApp.idle(20_000) { seen.any { it is MainState && it !is MainState.Loading } }
        ConfiguredApp.idle(2_000)
        return seen
    }
}
