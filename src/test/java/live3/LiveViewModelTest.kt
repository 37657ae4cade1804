/*
 * Builds LiveViewModel over a fixed LiveContent of two channels, one with a running and a
 * following programme and one with no guide data. It checks which index the screen selects and the
 * now and next texts it publishes. open wires the screen from the app's navigation controller and
 * a live contract that emits that content once. It then loads, lets the main looper run what was
 * queued, and reads the state, which must be Success.
 */
package live3

import android.os.Looper
import app.factories2.PlayerDataLoaderWithHandler
import app.mapping.ItemMapper
import core.CoreApplication
import java.lang.reflect.Proxy
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.flowOf
import live.ChannelWithEpg
import live.LiveContent
import live.LiveContentState
import live2.LiveControllerContract
import no.tv2.android.lib.data.sumo.Channel
import no.tv2.android.lib.data.sumo.EpgItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ConfiguredApp
import unnamed.NavigationModule

/** The live screen: which channel it opens on, and each channel's now and next. */
@RunWith(RobolectricTestRunner::class)
class LiveViewModelTest {

    private val now = OffsetDateTime.now()
    private val one = ChannelWithEpg(Channel().apply { id = 1; assetId = 4001; title = "Channel One" }, listOf(
        EpgItem(1, 11, "News", null, null, now.minusMinutes(10), now.plusMinutes(20)),
        EpgItem(1, 12, "Film", null, null, now.plusMinutes(20), now.plusHours(2)),
    ), "one.png")
    private val sport = ChannelWithEpg(Channel().apply { id = 2; assetId = 4002; title = "Channel Sport" }, emptyList(), "sport.png")

    private fun open(assetId: Long, channelId: Long): LiveContentState.Success {
        val app = RuntimeEnvironment.getApplication() as CoreApplication
        val navigation = NavigationModule.provideNavigationController(app.coreComponent)
        val live = object : LiveControllerContract {
            override val state = flowOf(LiveContent(listOf(one, sport), 0, 0, 0))
            override suspend fun fetchEpgDay(dayIndex: Int) = error("unused")
        }
        // A dynamic proxy answers every ItemMapper call with null, which the tested paths never
        // need.
        val loaders = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ItemMapper::class.java)) { _, _, _ -> null } as ItemMapper
        val screen = LiveViewModel(navigation, ConfiguredApp.texts, live, ChannelProgramChangeUseCase(live),
            PlayerDataLoaderWithHandler(loaders, navigation, null, ConfiguredApp.texts))
        screen.load(assetId, channelId, autoPlay = false)
        // Work the load queued on the main looper runs here, before uiStateFlow is read.
        shadowOf(Looper.getMainLooper()).idle()
        return screen.uiStateFlow.value as LiveContentState.Success
    }

    @Test
    fun theScreenOpensOnTheAskedChannelAndShowsWhatIsOnNowAndNext() {
        // Channel id 2 matches the second channel, so index 1 is selected.
        val opened = open(assetId = -1, channelId = 2)
        assertEquals(1, opened.selectedChannelIndex)
        // A channel with no guide entries shows "No programme information" and an empty next
        // title.
        assertEquals(listOf(
            listOf("Channel One", "News", "Film", true),
            listOf("Channel Sport", "No programme information", "", true),
        ), opened.liveItems.map { listOf(it.title, it.currentEpgTitle, it.nextEpgTitle, it.isTitleAvailable) })
        // Without a known channel id the asset id decides, and the first channel is the fallback.
        assertEquals(1, open(assetId = 4002, channelId = 9).selectedChannelIndex)
        // With neither id known, the first channel is chosen.
        assertEquals(0, open(assetId = -1, channelId = -1).selectedChannelIndex)
    }
}
