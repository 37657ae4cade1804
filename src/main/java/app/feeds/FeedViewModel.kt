/*
 * Loads a feed page by page into one state flow and routes card clicks to navigation. onResume
 * starts a first-page load and onPause cancels it, while retry asks for the next page. Each load
 * runs as a single background job, prefers feedId over feedUri, and merges its result into the
 * current Success state.
 */
package app.feeds

import androidx.lifecycle.viewModelScope
import app.content2.FeedUseCase
import app.content5.FeedCard
import app.controllers.NavigationController
import errors.resolveErrorMessage as toErrorMessageType
import app.presentation.navigate
import app.ui.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import navigation3.ContentReference

class FeedViewModel(
    private val feedUseCase: FeedUseCase,
    private val navigationController: NavigationController
) : BaseViewModel() {

    private val mutableState: MutableStateFlow<FeedUiState> = MutableStateFlow(FeedUiState.Loading)
    val state: MutableStateFlow<FeedUiState> = mutableState

    /**
     * When set, this replaces the feed's own title in every Success state.
     */
    var title: String? = null

    /**
     * Used only while feedId is empty, and cleared after the first successful load.
     */
    var feedUri: String? = null

    var feedId: String? = null

    /**
     * Lets at most one load run at a time and lets onPause cancel it.
     */
    private var loadJob: Job? = null

    override fun onResume() {
        resumed = true
        loadFromStart()
    }

    override fun onPause() {
        resumed = false
        // A load cancelled here leaves the state as Loading, so the next onResume starts it again.
        loadJob?.cancel()
    }

    /**
     * Without force, a Success state is kept and nothing is fetched. With force, or after an
     * Error, the state drops to Loading and a first-page load with offset 0 and limit 0 starts.
     */
    fun loadFromStart(force: Boolean = false) {
        if (force || state.value is FeedUiState.Error) {
            mutableState.value = FeedUiState.Loading
        }
        if (state.value == FeedUiState.Loading) {
            loadFeed(offset = 0, limit = 0)
        }
    }

    fun retry() {
        val state = state.value
        // Does nothing while loading, after an error, or once the feed reports no more pages.
        if (state is FeedUiState.Success && state.feed.hasMore()) {
            loadFeed(offset = state.feed.paginationSize, limit = state.feed.originalIndex)
        }
    }

    private fun loadFeed(offset: Int, limit: Int) {
        // Only launch new job if there isn't any on-going.
        if (loadJob?.isActive == true) return
        // Runs on the IO dispatcher, so the state is written from a background thread.
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val id = feedId
            val uri = feedUri
            val result = when {
                // When both are set, feedId wins and feedUri is ignored.
                !id.isNullOrEmpty() -> {
                    feedUseCase.getFeedSafely(id, offset, limit)
                }
                !uri.isNullOrEmpty() -> {
                    feedUseCase.getFeedByIdSafely(uri, offset, limit)
                }
                else -> {
                    throw IllegalArgumentException("Cannot retrieve feed without valid feedId or feedUri")
                }
            }
            result.onSuccess { feed ->
                // After fetching once with feedUri, reassign feedId for any further calls
                if (feedUri != null) {
                    feedId = feed.selfUri
                    feedUri = null
                }
                val currentFeed = (state.value as? FeedUiState.Success)?.feed
                // With no Success yet, the fetched feed is used as it stands.
                val newFeed = if (currentFeed != null) {
                    if (offset == 0) {
                        // An offset of zero on an already loaded feed keeps the existing cards and
                        // only takes the new timestamp.
                        currentFeed.copy(timestamp = feed.timestamp, cards = currentFeed.cards)
                    } else {
                        // A later page is merged into the current feed, taking that page's
                        // pagination size and timestamp.
                        currentFeed.withNewCards(
                            newCards = feed.cards,
                            paginationSize = feed.paginationSize,
                            newTimestamp = feed.timestamp
                        )
                    }
                } else {
                    feed
                }
                // After fetching with applied offset and limit, set feedId or reassign the one we have.
                feedId = newFeed.selfUri
                // Passing the offset makes isFirstPage true only for a load that started at zero.
                mutableState.value = FeedUiState.Success(
                    newFeed,
                    title ?: feed.title,
                    offset
                )
            }.onFailure { throwable ->
                if (offset == 0) {
                    // Only a first-page failure replaces the state. A failed later page leaves the
                    // loaded Success on screen.
                    mutableState.value = FeedUiState.Error(throwable.toErrorMessageType())
                }
            }
        }
    }

    fun onCardClicked(card: FeedCard) {
        // Handle independently whether the card should autoplay instead of jumping to Content page.
        if (card.autoplay) {
            // An autoplay card opens the player directly. If its assetId does not parse as a Long,
            // the click does nothing.
            card.assetId.toLongOrNull()?.let { assetId ->
                val contentId = card.getChapterIdAsLong()
                navigationController.player(ContentReference.ContentId(assetId, card.contentId, contentId))
            }
        } else {
            // Non-autoplay cards use the card's own navigation.
            card.navigate(navigationController)
        }
    }
}
