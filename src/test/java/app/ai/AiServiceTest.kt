package app.ai

import app.model.Setup
import app.model.SetupAuth0
import app.model.UserParams
import app.serialization2.JsonCodec
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paging.Page
import player.settings3.PlayerFeatureState
import player.settings3.SettingsSource
import player.settings3.ToggleState
import retrofit2.HttpException
import testing.Backend
import testing.SumoApis

/** The content API as the app's SessionFactory builds it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AiServiceTest {

    private val setup = Setup(
        debug = false, buildType = "release", buildFlavor = "direktesport", applicationId = "app",
        uiTest = false, tv2BaseUrl = Backend.url, sumoBaseUrl = Backend.url, sumoAiBaseUrl = Backend.url,
        sumoApiBaseUrl = Backend.url, auth0BaseUrl = Backend.url, playerProgressBaseUrl = Backend.url,
        smartNotificationsBaseUrl = Backend.url, sportsApiBaseUrl = Backend.url + "sports/",
        sumoChapterImageBaseUrl = Backend.url, privacyPolicyUrl = Backend.url, overridePurchaseUrl = "",
        buildVersionName = "1.0", buildVersionCode = 1, castId = "cast",
        auth0 = SetupAuth0(Backend.url, Backend.url, "tv", "mobile", "password", "altibox"),
        staticFallbackTenantPrefix = ""
    )

    /**
     * A SettingsSource whose three states are all Disabled and whose callbacks do nothing.
     */
    private val devSettings = object : SettingsSource {
        override fun onEnabled() {}
        override fun onDisabled() {}
        override val tunnelingState = ToggleState.Disabled
        override val toggleState = ToggleState.Disabled
        override val featureState = PlayerFeatureState.Disabled
        override fun reset() {}
    }

    /**
     * This client carries no login; requests identify the user only through the user and profile
     * ids in UserParams.
     */
    private val api = SumoApis.builder(OkHttpClient()).baseUrl(setup.sumoAiBaseUrl).build().create(AiApi::class.java)

    /**
     * SessionFactory receives each dependency as a provider lambda. The cast makes the test fail
     * at construction if get() returns a different implementation.
     */
    private val service = SessionFactory(
        { setup },
        { devSettings },
        { api },
        { JsonCodec { Json { ignoreUnknownKeys = true } } }
    ).get() as AiService

    /**
     * The same user id and profile id go with every call, so my-list changes apply to this one
     * profile.
     */
    private val user = UserParams("1001", "1001-a", kidsProfile = false)

    @Test
    fun loadsTheHomePageFeedsAndADetailPage() = runBlocking {
        val page = service.getCategoryFeedsById("home", user)
        assertEquals(
            listOf("highlights", "continue", "mylist", "series", "movies", "live"),
            page.feeds.map { it.id }
        )

        val detail = service.getContent("fjordlight", user)
        assertEquals("fjordlight", detail.content.id)
        assertEquals("Fjordlight", detail.details.title)
        // A non-null seasonalCollections shows that the detail response carries season data for
        // this title.
        assertTrue(detail.seasonalCollections != null)
    }

    @Test
    fun aTitleOnMyListShowsInItsFeedUntilRemoved() = runBlocking {
        // The title is added through the raw API, and the service's feed must then reflect the
        // change.
        api.addMyList("northern-storm", user.userId, user.profileId)
        val mine = service.getPagedCategoryFeedById("mylist", Page(), user)
        assertEquals(listOf("northern-storm"), mine.content!!.map { it.contentId })

        service.myListRemove("northern-storm", user)
        // After removal the content may come back null, and orEmpty makes that equal to an empty
        // list.
        assertEquals(emptyList<String>(), service.getPagedCategoryFeedById("mylist", Page(), user).content.orEmpty().map { it.contentId })
    }

    @Test
    fun searchFindsATitleByPartOfItsNameAndCountsHitsPerFilter() = runBlocking {
        val result = service.getSearchFeeds("fjord", "", 12, user)
        // The partial name "fjord" must find fjordlight in the content of at least one feed.
        assertTrue(result.feeds.flatMap { it.content.orEmpty() }.any { it.contentId == "fjordlight" })
        // hits is a string, so a filter with results is one whose hits is anything but "0".
        assertTrue(result.filters.available.any { it.filterQuery == "series" && it.hits != "0" })
    }

    @Test
    fun anUnknownContentIdIsAnHttpErrorNotTheStaticFallback() {
        // runCatching captures the failure; the cast fails the test if anything other than an
        // HttpException is thrown, so a 404 must surface instead of any substitute result.
        val error = runCatching { runBlocking { service.getContent("no-such-title", user) } }.exceptionOrNull()
        assertEquals(404, (error as HttpException).code())
    }
}
