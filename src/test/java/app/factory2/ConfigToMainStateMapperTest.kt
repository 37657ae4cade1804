/*
 * Drives the main screen's config-to-state mapping through each ConfigResult and checks the
 * HomeState it yields. The mapper is the mainStateUseCase of a real MainActivity view model
 * created by Robolectric, so it runs with the app's own dependencies. The config helper builds a
 * ConfigData in which only the Update varies, so each result depends on the update and the result
 * type alone.
 */
package app.factory2

import android.content.Intent
import app.config.ConfigData
import app.config.ConfigResult
import app.config.Update
import app.config.Urls
import app.preferences.putBoolean
import app.ui.state.HomeState
import core.CoreApplication
import no.tv2.android.phone.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** What the main screen shows for each state of the app's config: the splash, an update offer, a forced update, an error. */
@RunWith(RobolectricTestRunner::class)
class ConfigToMainStateMapperTest {

    /**
     * Every field except update is an empty string, empty list, zero or false.
     */
    private fun config(update: Update) = ConfigData(Urls("", "", "", ""), emptyList(), emptyList(), emptyList(), "", "", "",
        update, "", emptyList(), false, false, false, "", "", "", "", 0, 0, "", 0, false)

    @Test
    fun anOfferedUpdateIsShownOnTopAForcedOneBlocksAndTheSplashKeepsItsSnow() {
        val application = RuntimeEnvironment.getApplication() as CoreApplication
        val states = Robolectric.buildActivity(MainActivity::class.java, Intent(application, MainActivity::class.java)).create().get()
            .viewModel.mainStateUseCase
        val update = Update(available = true, required = false, updateTitle = "New version", updateMessage = "Get it in the store")
        val shown = HomeState.MainConfigUpdate("New version", "Get it in the store")

        // An available but optional update is carried as MainConfigUpdate inside Success; with
        // available false, Success holds null.
        assertEquals(HomeState.Success(shown), states.toMainState(ConfigResult.Success(config(update))))
        assertEquals(HomeState.Success(null), states.toMainState(ConfigResult.Success(config(update.copy(available = false)))))
        // A ForceUpdate result keeps the same title and message but yields the blocking
        // ForceUpdate state.
        assertEquals(HomeState.ForceUpdate(shown), states.toMainState(ConfigResult.ForceUpdate(config(update.copy(required = true)))))
        assertEquals(HomeState.Error(true), states.toMainState(ConfigResult.Error(true, null)))
        // Loading reflects the KEY_SPLASH_SNOW flag in the data store, so writing true first gives
        // Loading(true).
        states.dataStore.putBoolean("KEY_SPLASH_SNOW", true)
        assertEquals(HomeState.Loading(true), states.toMainState(ConfigResult.Loading))
    }
}
