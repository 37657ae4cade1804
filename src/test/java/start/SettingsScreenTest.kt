package start

import androidx.fragment.app.FragmentActivity
import app.repository3.PasswordLoginDependencies
import app.sync2.AuthRepository
import com.google.firebase.FirebaseApp
import core.CoreApplication
import no.tv2.android.phone.ui.main.MainActivity
import no.tv2.android.tv.ui.main.TvMainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Backend
import testing.ConfiguredApp
import testing.LoginServer
import testing.Screens
import unnamed.LocaleProvider

/**
 * The settings screen opens from the launchers (NavigationController.showSettings, as the menu's settings
 * entry does) with the push feature registered, and lists its options.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    @After
    fun tearDown() = FirebaseApp.clearInstancesForTest()

    @Test
    fun phoneSettingsListTheOptionsOfASignedOutUser() {
        val texts = openSettings(tv = false, MainActivity::class.java, "Streaming quality")
        assertTrue(texts.toString(), texts.containsAll(listOf(
            "Log in", "Streaming quality", "Help", "Terms of use", "Privacy",
        )))
        // Signed out, there is no account to log out of and no autoplay or parental choice.
        assertTrue(texts.toString(), texts.none { it in listOf("Log out", "Autoplay next episode", "Parental control") })
    }

    @Test
    fun tvSettingsListTheAccountAndOptionsOfASignedInUser() {
        LoginServer.signIn("anna", "fjord2024")
        val texts = openSettings(tv = true, TvMainActivity::class.java, "Log out")
        assertTrue(texts.toString(), texts.containsAll(listOf(
            "Account", "Parental control", "Autoplay next episode", "Streaming quality", "Log out", "Privacy",
        )))
    }

    /** Starts the launcher, waits for its menu, opens settings and waits until [shown] is listed. */
    private fun openSettings(tv: Boolean, type: Class<out FragmentActivity>, shown: String): List<String> {
        val app = RuntimeEnvironment.getApplication() as CoreApplication
        val activity = Screens.start(tv, type, { "Search" in Screens.texts(it.window.decorView) }) {}
        LocaleProvider.resolveNavigation(app.appDependencies).showSettings()
        ConfiguredApp.idle(20_000) { shown in Screens.texts(activity.window.decorView) }
        return Screens.texts(activity.window.decorView)
    }
}
