/*
 * Checks CategoryUseCase.getCategoryById on ConfiguredApp's graph, with feeds mapped by a real
 * FeedCardHelper. On a phone the home page keeps the backend's feed order, with the promoted
 * highlights first. On a TV the promoted first feed is cut down to its first title, and the
 * remaining titles move into an untitled LIST feed placed right after it.
 */
package app.content2

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import ageinfo.AgeTextFormatter
import ageinfo.FeedCardHelper
import app.config.ConfigController
import app.content5.FeedLayout
import app.context2.DeviceInfo
import app.factory3.Clock
import app.model.UserParams
import kotlinx.coroutines.runBlocking
import live2.FavoritesController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ConfiguredApp

/** A category page's feeds (the home page) as the feed screens get them: CategoryUseCase over AiService and FeedCardHelper. */
@RunWith(RobolectricTestRunner::class)
class CategoryUseCaseTest {

    private val anna = UserParams("1001", "1001-a", false)

    @After
    fun tearDown() = ConfiguredApp.stop()

    /**
     * Starts the configured app and wires the use case from its graph, so every dependency is the
     * app's own.
     */
    private fun useCase(): CategoryUseCase {
        val graph = ConfiguredApp.start()
        val app = ConfiguredApp.app
        return CategoryUseCase(
            graph.getAppCoroutineDispatchers(),
            DeviceInfo(app),
            FeedCardHelper(AgeTextFormatter(app, ConfiguredApp.texts), graph.getAnalyticsTracker().getController(ConfigController::class), Clock()),
            graph.getAiService(),
            graph.getComponentProvider().getComponent(FavoritesController::class),
        )
    }

    @Test
    fun theHomePageLoadsItsFeedsInOrder() = runBlocking {
        val home = useCase().getCategoryById("home", anna)!!
        assertEquals(listOf("highlights", "continue", "mylist", "series", "movies", "live"), home.feeds.map { it.id })
        val highlights = home.feeds.first()
        assertEquals("Highlights", highlights.title)
        assertEquals(FeedLayout.PROMOTED, highlights.feedStyle.type)
        // Three titles in highlights are the starting point that the TV test splits.
        assertEquals(listOf("fjordlight", "northern-storm", "harbour-day"), highlights.cards.map { it.contentId })
    }

    @Test
    fun onATvThePromotedFirstFeedOpensWithItsFirstTitleAlone() = runBlocking {
        // Both the resource qualifier and the UiModeManager mode are set, so the device counts as
        // a TV whichever of the two DeviceInfo reads.
        RuntimeEnvironment.setQualifiers("+television")
        val uiMode = RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)

        val feeds = useCase().getCategoryById("home", anna)!!.feeds
        // The first feed takes its one title's id, "fjordlight".
        assertEquals("fjordlight", feeds[0].id)
        assertEquals(FeedLayout.PROMOTED, feeds[0].feedStyle.type)
        assertEquals("", feeds[1].title)
        assertEquals(FeedLayout.LIST, feeds[1].feedStyle.type)
        // The second and third highlights follow in their own untitled LIST feed.
        assertEquals(listOf("northern-storm", "harbour-day"), feeds[1].cards.map { it.contentId })
        // The remaining feeds follow unchanged, so "continue" moves to index 2.
        assertEquals("continue", feeds[2].id)
    }
}
