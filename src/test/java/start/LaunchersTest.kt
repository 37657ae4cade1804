package start

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The launchers that the manifest names start on the app's own graph (core.CoreApplication). */
@RunWith(RobolectricTestRunner::class)
class LaunchersTest {

    @Test
    fun phoneLauncherStartsWithItsNavigation() {
        val texts = AppLauncher.start(tv = false, settleMs = 5_000) { "My list" in it }
        assertTrue(texts.toString(), texts.containsAll(listOf("Home", "Search", "My list")))
    }

    @Test
    fun tvLauncherStartsInTvMode() {
        // Throws if the TV launcher fails to be created, started or resumed.
        AppLauncher.start(tv = true, settleMs = 1_000) { false }
    }
}
