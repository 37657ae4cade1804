/*
 * Tests the start-over screen's view model for a signed-out viewer on one of two live channels.
 * startOver wires the real app graph and a PlayService backed by the test Sumo APIs. It replaces
 * the live controller with a fixed LiveContent holding a free and a paid channel. It then sets the
 * screen's navigation, fetches, and idles until the state flow leaves EmptyState. The test then
 * checks the state type, the programme offered, and either the earlier programmes or the actions.
 * The After method stops the app between runs.
 */
package app.startover

import ageinfo.AgeTextFormatter
import ageinfo.FeedCardHelper
import app.config.ConfigController
import app.content2.ContentApiMapper
import app.content2.ContentUseCase
import app.content2.PlayableUseCase
import app.content4.Content
import app.content5.PlaybackAction
import app.context2.DeviceInfo
import app.controllers.NavigationResultEmitter
import app.controllers.SilentLoginStore
import app.coroutines.AppCoroutineDispatchers
import app.factories.ProfileStateRepository
import app.factories.SessionProfileRepository
import app.factories2.PlayerDataLoaderWithHandler
import app.factory3.Clock
import app.mapping.ItemMapper
import app.session.state.AppInfoProvider
import app.usecase.LoginUseCase
import events.EventApi
import java.lang.reflect.Proxy
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.flowOf
import live.ChannelWithEpg
import live.LiveContent
import live2.FavoritesController
import live2.LiveControllerContract
import no.tv2.android.lib.data.sumo.Channel
import no.tv2.android.lib.data.sumo.EpgItem
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.playback.PlayService
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ConfiguredApp
import testing.SumoApis
import unnamed.NavigationModule

/** "Start over" on a live channel for a signed-out viewer, on the app's graph and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartOverViewModelTest {

    /**
     * Programme times are offsets from this instant, so the EPG always lines up with the moment
     * the test runs.
     */
    private val now = OffsetDateTime.now()
    /**
     * from and to are minutes relative to now; for example, -60 to 30 means the programme started
     * an hour ago and ends in half an hour.
     */
    private fun programme(channel: Long, title: String, from: Long, to: Long) =
        EpgItem(channel, null, title, null, null, now.plusMinutes(from), now.plusMinutes(to))
    /**
     * News (-60 to 30) is on air now. Morning (-150 to -60) started within three hours, but Old
     * started 300 minutes ago. The test expects only Morning in the list.
     */
    private val free = ChannelWithEpg(Channel().apply { id = 1; assetId = 4001; title = "Channel One" }, listOf(
        programme(1, "Old", -300, -200), programme(1, "Morning", -150, -60), programme(1, "News", -60, 30),
    ), "one.png")
    /**
     * The paid channel has only Studio, which is on air (-30 to 30).
     */
    private val paid = ChannelWithEpg(Channel().apply { id = 2; assetId = 4002; title = "Channel Sport" },
        listOf(programme(2, "Studio", -30, 30)), "sport.png")

    private fun startOver(channelId: Long): StartOverState {
        val core = ConfiguredApp.start()
        val app = ConfiguredApp.app
        val config = core.getAnalyticsTracker().getController(ConfigController::class)
        // The same signed-out session feeds the profile repository and the view model.
        val signedOut = ConfiguredApp.signedOut()
        val age = AgeTextFormatter(app, ConfiguredApp.texts)
        val content = ContentUseCase(ProfileStateRepository(config, core.getConfigApi(), SessionProfileRepository(signedOut)),
            core.getAiService(), ContentApiMapper(age, FeedCardHelper(age, config, Clock()), core.getAnalyticsTracker().getController(FavoritesController::class)))
        // The proxy answers getDeviceId only; any other call to it fails the check.
        val appInfo = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppInfoProvider::class.java)) { _, method, _ ->
            check(method.name == "getDeviceId") { "unexpected call ${method.name}" }
            "device-1"
        } as AppInfoProvider
        val playable = PlayableUseCase(PlayService { SumoApis.api(SumoDataApi.ApiSumoApi::class.java, OkHttpClient()) },
            DeviceInfo(app), appInfo, AppCoroutineDispatchers())
        val navigation = NavigationModule.provideNavigationController(core)
        // The live state is a single fixed emission with both channels; asking for another EPG day
        // throws.
        val live = object : LiveControllerContract {
            override val state = flowOf(LiveContent(listOf(free, paid), 0, 0, 0))
            override suspend fun fetchEpgDay(dayIndex: Int) = error("unused")
        }
        // Every ItemMapper call on this proxy returns null.
        val loaders = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ItemMapper::class.java)) { _, _, _ -> null } as ItemMapper
        val screen = StartOverViewModel(live, navigation, content, playable, LoginUseCase(navigation, EventApi(), SilentLoginStore()),
            PlayerDataLoaderWithHandler(loaders, navigation, null, ConfiguredApp.texts), signedOut, NavigationResultEmitter())
        // Navigation must be set before fetching, because it names the channel whose start-over
        // state is built.
        screen.navigation = Content.Channel(channelId)
        screen.fetchStartOverState()
        // Waits, bounded by 20_000, until the view model has published a state other than
        // EmptyState.
        ConfiguredApp.idle(20_000) { screen.uiStartOverDataFlow.value != StartOverState.EmptyState }
        return screen.uiStartOverDataFlow.value
    }

    @After
    fun stop() = ConfiguredApp.stop()

    @Test
    fun aFreeChannelListsTheLastThreeHoursAndAPaidOneOnlyTheWayIn() {
        val open = startOver(1) as StartOverState.DefaultState
        assertEquals("News", open.startOverData.title)
        assertEquals(listOf("Morning"), open.list.map { it.title })

        // The signed-out viewer gets NoAccess on the paid channel, with login as the only action.
        val closed = startOver(2) as StartOverState.NoAccess
        assertEquals("Studio", closed.startOverData.title)
        assertEquals(listOf(PlaybackAction.LOGIN), closed.actions.map { it.type })
    }
}
