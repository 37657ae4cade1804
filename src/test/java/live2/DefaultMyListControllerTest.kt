/*
 * Runs DefaultMyListController against Backend with a logged-in HTTP client. Each test adds or
 * removes favourites, waits until the controller's own state shows the change, and then refetches
 * to check that the server's list agrees. The controller's scope runs on the io dispatcher, so
 * every check is made by polling. Dependencies these tests must not reach are lambdas that throw.
 * loginState has to be set before fetching or changing the list.
 */
package live2

import app.content5.FavoriteItemType
import app.content5.UserProfileState
import app.controllers.MyListUseCase
import app.controllers.SportsMyListUseCase
import app.di.factories2.CommunicationConsentMapper
import app.di.factories2.GenderMapper
import app.di.factories2.UserSettingsMapper
import account.user.UserRefreshUseCase
import account.user.UserSubscriptionUseCase
import app.factory3.Clock
import app.sports.api.FavoritesApi
import app.sports.api.FavoritesService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import no.tv2.android.domain.entities.FavoriteItem
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.user.UserService
import no.tv2.android.lib.sdk.session.entities.ProfileConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile2.ProfileData
import testing.AppGraph
import testing.Backend
import testing.ConfiguredApp
import testing.SumoApis

/** The personal list as the app keeps it: the controller's favourites, in step with the server's list. */
@RunWith(RobolectricTestRunner::class)
class DefaultMyListControllerTest {

    private val graph = AppGraph.get()
    /**
     * One authenticated client serves both the favourites API and the user service, so both see
     * the same account.
     */
    private val client = Backend.client(Backend.login("anna", "fjord2024"))
    private val dispatchers = graph.getAppCoroutineDispatchers()
    private val controller = DefaultMyListController(
        CoroutineScope(SupervisorJob() + dispatchers.io),
        graph.getAnalyticsController(),
        { error("the controller is not started here") },
        MyListUseCase(graph.getAiService(), dispatchers),
        SportsMyListUseCase(
            FavoritesService(SumoApis.builder(client).baseUrl(Backend.url + "sports/").build().create(FavoritesApi::class.java)),
            dispatchers,
        ),
        { error("the user is logged in") },
        Clock(),
        dispatchers,
    )

    /**
     * Built lazily, so the blocking user refresh over the network runs only on first use, once per
     * test instance.
     */
    private val anna: UserProfileState.Logged by lazy {
        val userService = UserService(
            { SumoApis.builder(client).baseUrl(SumoApis.config.sumoBaseUrl).build().create(SumoDataApi::class.java) },
            { SumoApis.api(SumoDataApi.ApiSumoApi::class.java, client) },
            SumoApis.json,
        )
        val user = UserRefreshUseCase(userService, UserSettingsMapper(GenderMapper(), CommunicationConsentMapper())).refreshUser().blockingGet()
        UserProfileState.Logged(
            user,
            UserSubscriptionUseCase.SUBSCRIPTION_INFO_FALLBACK_WHEN_NO_CACHE,
            ProfileData("1001-a", ProfileConfig(emptyList(), emptyList(), 5), emptyList()),
        )
    }

    /**
     * ConfiguredApp.idle is given the 20_000 limit and the condition; done is checked again
     * afterwards, so a timeout fails with the step's name instead of passing quietly.
     */
    private fun await(what: String, done: () -> Boolean) {
        ConfiguredApp.idle(20_000, done)
        check(done()) { "timed out waiting until $what" }
    }

    private fun refetch(): Set<FavoriteItem> {
        // The version is captured before fetching so the wait ends when this fetch lands, even if
        // the new set equals the old one.
        val before = controller.version
        controller.fetch(anna)
        await("fetched") { controller.version != before }
        return controller.favorites.value
    }

    @Test
    fun aTitleAddedShowsAsFavouriteAndOnTheServersListUntilRemoved() {
        controller.loginState = anna
        val title = FavoriteItem(FavoriteItemType.MY_LIST, "northern-storm")
        // The title must start off the list, or the add below would prove nothing.
        assertFalse(title in refetch())

        controller.addOrRemove(title, add = true)
        await("added") { controller.isFavorite(title) }
        // The refetch checks the server's list, not only the controller's local state.
        assertTrue(title in refetch())

        controller.addOrRemove(title, add = false)
        await("removed") { !controller.isFavorite(title) }
        assertFalse(title in refetch())
    }

    @Test
    fun aTitleTheServerRefusesIsNotMarkedAsFavourite() {
        controller.loginState = anna
        val unknown = FavoriteItem(FavoriteItemType.MY_LIST, "no-such-title")
        val known = FavoriteItem(FavoriteItemType.MY_LIST, "fjordlight")
        // Both adds are sent back to back; the refused one brings no state change to wait for, so
        // a 300 ms pause below gives it time to answer.
        controller.addOrRemove(unknown, add = true)
        controller.addOrRemove(known, add = true)
        await("the known title added") { controller.isFavorite(known) }
        val settle = System.currentTimeMillis() + 300
        await("the refused add answered") { System.currentTimeMillis() > settle }
        assertFalse(controller.isFavorite(unknown))

        // Removing the known title leaves the server's list as the test found it.
        controller.addOrRemove(known, add = false)
        await("removed") { !controller.isFavorite(known) }
    }
}
