/*
 * Extends the category feeds view model so that a content item waiting in pendingContent gets
 * added to the user's list. Each category state change triggers a check. The item is added only
 * after the category has loaded successfully and the session is logged in. After a short delay,
 * the reference is turned into a FavoriteItem and added through the favorites controller.
 */
package app.feeds

import analytics.AnalyticsController
import androidx.lifecycle.viewModelScope
import app.content2.CategoryUseCase
import app.content2.ContentUseCase
import app.content2.FeedUseCase
import app.content5.FavoriteItemType
import app.controllers.NavigationController
import app.factories.ProfileStateRepository
import app.factories2.PlayerDataLoaderWithHandler
import app.factory3.Clock
import app.player.api.PlayerApi2
import app.session.state.SessionState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import live2.FavoritesController
import navigation3.ContentRef
import no.tv2.android.domain.entities.FavoriteItem
import player.events.PlayerEvents
import session.SessionStateHolder

class MyListViewModel(
    private val sessionWatcher: SessionStateHolder,
    private val myListController: FavoritesController,
    private val contentUseCase: ContentUseCase,
    navigationController: NavigationController,
    analyticsController: AnalyticsController,
    networkController: PlayerApi2,
    downloadsController: PlayerEvents,
    categoryUseCase: CategoryUseCase,
    feedUseCase: FeedUseCase,
    configUserProfileStateUseCase: ProfileStateRepository,
    playerLoader: PlayerDataLoaderWithHandler,
    clock: Clock,
) :
    CategoryFeedsViewModel(
        navigationController = navigationController,
        analyticsController = analyticsController,
        networkController = networkController,
        downloadsController = downloadsController,
        myListController = myListController,
        categoryUseCase = categoryUseCase,
        feedUseCase = feedUseCase,
        contentUseCase = contentUseCase,
        configUserProfileStateUseCase = configUserProfileStateUseCase,
        playerLoader = playerLoader,
        clock = clock
    ) {

    /**
     * Set from outside. It is cleared as soon as the add is scheduled, so each reference is added
     * at most once.
     */
    var pendingContent: ContentRef? = null

    /**
     * The new state is ignored here because the check reads lastCategoryState itself.
     */
    override fun onCategoryStateChanged(categoryState: CategoryState) {
        ensureContentToBeAdded()
    }

    /**
     * Returns early and keeps pendingContent for a later call if the category is not in Success or
     * the user is not logged in.
     */
    fun ensureContentToBeAdded() {
        // Ensure feed is loaded
        if (lastCategoryState is CategoryState.Success != true)
            return
        // Ensure user is logged in
        if (sessionWatcher.session !is SessionState.LoggedIn)
            return
        // Add to my list
        pendingContent?.let { ref ->
            viewModelScope.launch {
                delay(MY_LIST_INITIALIZATION_DELAY_MILLIS)
                // A bare content id becomes a list item directly. An id with a type needs a lookup
                // of the legacy content, which can yield null.
                val item = when (ref) {
                    is ContentRef.ContentId -> FavoriteItem(
                        FavoriteItemType.MY_LIST,
                        ref.contentId
                    )

                    is ContentRef.IdAndType -> contentUseCase.getLegacyContentSafely(
                        ref.contentId,
                        ref.contentCategory
                    )?.favorite
                }
                if (item != null) {
                    myListController.addOrRemove(item, add = true)
                }
            }
            // Cleared right after launching, before the delayed coroutine runs. If the lookup
            // later gives no item, nothing is added and the reference is already gone.
            pendingContent = null
        }
    }

    companion object {

        /**
         * Wait time, in milliseconds, before the item is resolved and added.
         */
        private const val MY_LIST_INITIALIZATION_DELAY_MILLIS: Long = 400
    }
}
