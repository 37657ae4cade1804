package app.content2

import ageinfo.FeedCardHelper
import app.ai.AiService
import app.content5.FeedLayout
import app.context2.DeviceInfo
import app.coroutines.AppCoroutineDispatchers
import app.feeds.FeedState
import app.model.UserParams
import javax.inject.Inject
import live2.FavoritesController
import kotlinx.coroutines.withContext
import no.tv2.sumo.data.ai.dto.CategoryFeedsApi
import no.tv2.sumo.data.ai.dto.FeedTypeApi

class CategoryUseCase @Inject constructor(
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val deviceInfo: DeviceInfo,
    private val cardHelper: FeedCardHelper,
    internal val aiService: AiService,
    private val myListController: FavoritesController,
) {
    suspend fun getCategoryById(
        categoryId: String,
        userParams: UserParams?,
        forceRefresh: Boolean = false,
    ): FeedState? =
        withContext(appCoroutineDispatchers.ioDispatcher) {
            val categoryFeeds = aiService.getCategoryFeedsById(categoryId, userParams, forceRefresh)
            // A null response from the service gives a null state, not an empty one.
            categoryFeeds?.let { mapCategoryFeedsApiToCategoryFeeds(it) }
        }

    /**
     * Loads the category page at the given address (a category's url or path), with the profile
     * parameters added.
     */
    suspend fun getCategoryByName(
        categoryName: String,
        userParams: UserParams?,
    ): FeedState =
        withContext(appCoroutineDispatchers.ioDispatcher) {
            mapCategoryFeedsApiToCategoryFeeds(aiService.getCategoryFeeds(categoryName, userParams))
        }

    internal suspend fun mapCategoryFeedsApiToCategoryFeeds(categoryFeeds: CategoryFeedsApi): FeedState {
        // Filter out feeds with type unknown, as we dont want to show them
        val feedsToShow = categoryFeeds.feeds.filter { it.type != FeedTypeApi.UNKNOWN }
        // UNKNOWN feeds are dropped before mapping, so they never reach the TV split below.
        var feeds = cardHelper.mapFeedsApiToFeeds(feedsToShow)
        // On TV a promoted first feed is split: its first card becomes a feed of its own,
        // the remaining cards are shown as an untitled list
        if (deviceInfo.isTv && feeds.isNotEmpty()) {
            val feedList = feeds.toMutableList()
            val firstFeed = feedList.first()
            val cards = firstFeed.cards.toMutableList()
            // Only a PROMOTED first feed with a positive cardCount is split. Any other first feed
            // stays unchanged.
            if (firstFeed.feedStyle.type == FeedLayout.PROMOTED && firstFeed.cardCount > 0) {
                // removeAt takes the first card out of the working list before the second copy is
                // built. The inserted feed keeps the original cards and takes that card's
                // contentId as its id.
                feedList.add(0, firstFeed.copy(id = cards.removeAt(0).contentId))
                // After the insert, the original feed sits at index 1. It is replaced by an
                // untitled LIST copy with the remaining cards.
                feedList[1] = firstFeed.copy(
                    title = "",
                    cards = cards,
                    feedStyle = firstFeed.feedStyle.copy(type = FeedLayout.LIST),
                )
            }
            feeds = feedList.toList()
        }
        return FeedState(feeds, categoryFeeds.trackScreenName ?: "").apply {
            // Uses the favourites value at mapping time. Later changes are not applied by this
            // call.
            updateWithMyListIds(
                myListController.favorites.value,
            )
            lastUpdated = categoryFeeds.timestamp
            hasChanged = categoryFeeds.enabled
        }
    }
}
