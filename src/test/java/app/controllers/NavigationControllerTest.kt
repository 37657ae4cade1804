/*
 * Exercises the NavigationController that the navigation module provides, feeding it link rules
 * through its private regexHelper and reading the events it publishes on navigationOutput. Events
 * wait until enabledState is true and a rule set has arrived, except a call made with forceRout.
 * configure pushes the rules and drains the main looper, and output polls the published list until
 * it is long enough or a deadline passes.
 */
package app.controllers

import android.os.Looper
import app.config.SumoRegex
import app.di.factories.RegexController
import core.CoreApplication
import navigation2.NavigationAction
import navigation2.NavigationEvent
import navigation3.DeepLinkParser
import navigation3.NavigationSearch
import navigation3.NavigationUrl
import navigation3.PlaybackTarget.IdAndTypeTarget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.NavigationModule

/** The app's one NavigationController, from its graph, with the link rules the config would give. */
@RunWith(RobolectricTestRunner::class)
class NavigationControllerTest {

    private val navigation: NavigationController =
        NavigationModule.provideNavigationController((RuntimeEnvironment.getApplication() as CoreApplication).coreComponent)

    private fun configure(vararg regexes: SumoRegex) {
        // regexHelper is private, so reflection reaches it, and renaming that field breaks this
        // helper at run time, not at compile time; an empty call still emits an empty rule list,
        // which counts as the config having arrived.
        val field = NavigationController::class.java.getDeclaredField("regexHelper").apply { isAccessible = true }
        (field.get(navigation) as RegexController).regexSource.tryEmit(RegexController.RegexMatcher(regexes.toList()))
        // Idling the main looper runs what the emission queued on it before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun output(count: Int): List<NavigationEvent> {
        val until = System.currentTimeMillis() + 20_000
        // Polls every 10 ms until count events are out or 20 seconds pass, then returns whatever
        // is there, so a short list fails in the assert, not here.
        while (navigation.navigationOutput.state.value.size < count && System.currentTimeMillis() < until) Thread.sleep(10)
        // The extra 100 ms lets later events arrive, so an exact-list assert also catches events
        // beyond count.
        Thread.sleep(100)
        return navigation.navigationOutput.state.value
    }

    @Test
    fun eventsWaitForTheConfigAndTheGoAheadUnlessForced() {
        navigation.showSettings()
        navigation.profilesChooser(fromLogin = true, forceRout = true)
        // While disabled and unconfigured, only the forced profiles chooser comes out; settings
        // waits.
        assertEquals(listOf(NavigationAction.PROFILES_CHOOSER), output(1).map { it.action })
        navigation.enabledState.value = true
        configure()
        // Once enabled and configured, the held settings event follows the forced one.
        assertEquals(listOf(NavigationAction.PROFILES_CHOOSER, NavigationAction.SETTINGS), output(2).map { it.action })
    }

    @Test
    fun linksAreRewrittenByTheConfiguredRulesThenParsed() {
        navigation.enabledState.value = true
        configure(SumoRegex("/serie/([a-z]+)", emptyMap(), "tvapp://open/show/{{matchgroups1}}"))
        navigation.openLink(NavigationUrl("https://tv.example/serie/fjord?x=1"))
        // A relative link is taken as one to the play host.
        navigation.openLink(NavigationUrl("/live/3"))
        val (show, live) = output(2)
        assertEquals(IdAndTypeTarget("fjord", contentCategory = true, autoPlay = false), show.navigation)
        // The live id is taken from the last path segment as a Long.
        assertEquals(NavigationAction.LIVE to 3L, live.action to live.id)
    }

    @Test
    fun loginPortalNeedsAnIdleSessionAndAUniqueEventReplacesItsAction() {
        navigation.enabledState.value = true
        configure()
        navigation.showLogin()
        navigation.search("a")
        navigation.publishEvent(DeepLinkParser.createHome().copy(uniqueEvent = true))
        navigation.publishEvent(DeepLinkParser.createSearch("b").copy(uniqueEvent = true))
        // showLogin gives no event here, and the unique SEARCH for "b" takes the place of the
        // plain search for "a", so exactly two events come out.
        val events = output(2)
        assertEquals(listOf(NavigationAction.HOME, NavigationAction.SEARCH), events.map { it.action })
        assertEquals(NavigationSearch(genericQuery = "b"), events[1].extra)
    }
}
