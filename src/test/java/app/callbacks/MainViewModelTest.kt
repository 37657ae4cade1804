/*
 * Checks the phone main screen's MainViewModel by the navigation events it sends to the
 * NavigationController's output. The activity is only created, so events pile up in
 * navigationOutput.state. The controller comes from NavigationModule with the app's component, and
 * its private regexHelper is given an empty RegexMatcher before any test runs. Events arrive
 * asynchronously, so output() polls for them.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.controllers.NavigationController
import app.di.factories.RegexController
import core.CoreApplication
import navigation2.NavigationAction
import navigation2.NavigationEvent
import no.tv2.android.phone.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.NavigationModule

/**
 * The phone main screen's view model on the app's graph. The activity is only created, so the
 * navigation events it asks for stay in the navigation output instead of being shown.
 */
@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {

    private val application = RuntimeEnvironment.getApplication() as CoreApplication
    /**
     * The view model is taken from a real MainActivity, so it is wired from the app's graph.
     */
    private val viewModel: MainViewModel =
        Robolectric.buildActivity(MainActivity::class.java, Intent(application, MainActivity::class.java)).create().get().viewModel
    /**
     * The tests read events from this controller, so it must be the same one the view model sends
     * to.
     */
    private val navigation: NavigationController = NavigationModule.provideNavigationController(application.coreComponent).apply {
        // Reflection opens the private regexHelper. A matcher with no patterns is emitted, and the
        // main looper is idled so the emission is handled before any test.
        val regexes = NavigationController::class.java.getDeclaredField("regexHelper").apply { isAccessible = true }
        (regexes.get(this) as RegexController).regexSource.tryEmit(RegexController.RegexMatcher(emptyList()))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Polls every 10 ms until count events exist or 20 s pass, then waits 100 ms more so that any
     * extra event would show. It returns whatever is there, and a short list fails the caller's
     * assertion.
     */
    private fun output(count: Int): List<NavigationEvent> {
        val until = System.currentTimeMillis() + 20_000
        while (navigation.navigationOutput.state.value.size < count && System.currentTimeMillis() < until) Thread.sleep(10)
        Thread.sleep(100)
        return navigation.navigationOutput.state.value
    }

    @Test
    fun theFirstStartOpensHomeOnceAndThenLetsNavigationGo() {
        viewModel.handleStartup()
        // The second call must add nothing. output(2) therefore waits the full 20 s and returns
        // the single HOME event.
        viewModel.handleStartup()
        assertEquals(listOf(NavigationAction.HOME), output(2).map { it.action })
        // After the first start, navigation is enabled.
        assertTrue(navigation.isEnabled())
    }

    @Test
    fun eachMenuItemOpensItsScreenAndAnUnknownOneNothing() {
        // These tests skip handleStartup, so navigation is enabled directly.
        navigation.enabledState.value = true
        val anchors = listOf("sumo", "settings", "categories", "search", "my-list", "downloads", "live", "shop")
        anchors.forEach { viewModel.onMenuItemClicked(it, it) }
        // Eight anchors give seven actions, because "shop" opens nothing. Waiting for seven and
        // then 100 ms more shows that no eighth event follows.
        assertEquals(
            listOf(NavigationAction.HOME, NavigationAction.SETTINGS, NavigationAction.CATEGORIES, NavigationAction.SEARCH,
                NavigationAction.MY_LIST, NavigationAction.DOWNLOADS, NavigationAction.LIVE),
            output(anchors.size - 1).map { it.action },
        )
    }

    @Test
    fun aSignedOutPhoneUsersMenuOpensSettingsAndTheStoreLinkNamesThisApp() {
        navigation.enabledState.value = true
        viewModel.userUserMenuItemClick()
        viewModel.openStore()
        val (settings, store) = output(2)
        assertEquals(NavigationAction.SETTINGS, settings.action)
        assertEquals(NavigationAction.EXTERNAL_URI, store.action)
        // The store link opens the market URI, and the web store URL is its param; both carry the
        // package name.
        assertEquals("market://details?id=${application.packageName}" to "https://play.google.com/store/apps/details?id=${application.packageName}",
            store.url to store.param)
    }

    @Test
    fun aDeepLinkClosesTheOverlaysThenOpensItsScreenAndMaySkipTheProfileChooser() {
        navigation.enabledState.value = true
        val link = "tvapp://open/live/3?skipProfileChooser=true"
        viewModel.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse(link)), link)
        // Before the deep link's own screen, two dismiss events close the overlays.
        val events = output(3)
        assertEquals(
            listOf(NavigationAction.SELDENIX_DISMISS, NavigationAction.LOGIN_QR_DISMISS, NavigationAction.LIVE),
            events.map { it.action },
        )
        // The path segment "3" becomes the event id 3L.
        assertEquals(3L, events[2].id)
        // The query parameter skipProfileChooser=true sets skipChooser on the login use case.
        assertTrue(viewModel.mainLoginShowProfileChooserUseCase.skipChooser)
    }
}
