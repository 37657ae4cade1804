/*
 * Loads a category page of feeds for the current profile and publishes its loading, success and
 * error states to the screen. It also handles per-feed paging, card clicks and my-list
 * observation. initialize stores the page parameters and starts collecting the profile/config
 * flow, but only while activeSource is true, which onResume sets and onPause clears. Each accepted
 * profile state either replays the last category state or goes to fetchDataInternally, which picks
 * a category by contentId, search query or anchor. applyFeed then stores the page as currentFeed,
 * starts my-list observation and the continue-watching timer, and publishes it. initialize must
 * run before any fetch, because anchorId is lateinit, and applyFeed needs userProfileState to be
 * set.
 */
package app.feeds

import analytics.AnalyticsController
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.content2.CategoryUseCase
import app.content2.ContentUseCase
import app.content2.FeedUseCase
import app.content5.ConfigUserProfileState
import app.content5.ContentType
import app.content5.Feed
import app.content5.FeedCard
import app.content5.UserProfileState
import app.controllers.NavigationController
import app.factories.ProfileStateRepository
import app.factories2.PlayerDataLoaderWithHandler
import app.factory3.Clock
import app.errors.ErrorMapper.toDialogResult as toMessageType
import logging.Logger2
import live2.FavoritesController
import no.tv2.android.domain.entities.FavoriteItem
import app.player.api.PlayerApi2
import player.events.PlayerEvents
import app.presentation.navigate
import app.ui.BaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import java.util.concurrent.TimeUnit

open class CategoryFeedsViewModel(
    private val navigationController: NavigationController,
    private val analyticsController: AnalyticsController,
    private val networkController: PlayerApi2,
    private val downloadsController: PlayerEvents,
    private val myListController: FavoritesController,
    private val categoryUseCase: CategoryUseCase,
    internal val feedUseCase: FeedUseCase,
    private val contentUseCase: ContentUseCase,
    private val configUserProfileStateUseCase: ProfileStateRepository,
    private val playerLoader: PlayerDataLoaderWithHandler,
    private val clock: Clock,
) : BaseViewModel() {

    /**
     * Carries a feed after each load-more attempt, whether it succeeded or failed, and is exposed
     * as loadMoreUpdates. It has no replay and one buffer slot that drops the oldest, so emit
     * never suspends, and a feed emitted while nothing collects is lost.
     */
    private val observeLoadMoreUpdateSource = MutableSharedFlow<Feed>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * With replay 0, a collector that subscribes late does not get the current state;
     * lastCategoryState keeps it so configUserProfileStateChanged can emit it again.
     */
    val categoryStateFlow = MutableSharedFlow<CategoryState>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val loadMoreUpdates = observeLoadMoreUpdateSource

    /**
     * Replays the last list to new collectors, and its single buffer slot drops the oldest, so
     * tryEmit always succeeds.
     */
    val resolvingFlow =
        MutableSharedFlow<List<FeedCard>>(1, 1, BufferOverflow.DROP_OLDEST)

    /** The my-list (favourites) the cards' favourite buttons add to and remove from. */
    val favorites: FavoritesController get() = myListController

    /**
     * Wall-clock time of the last applyFeed. isCacheValid compares it with the my-list version,
     * and configUserProfileStateChanged adds cacheDurationMs to it.
     */
    private var lastLoadedAtMs: Long = 0
    internal var resolvingCard: FeedCard? = null
    private var contentId: String? = null
    private var searchQuery: String = ""
    /**
     * Set in initialize; the value "my-list" selects the my-list category in fetchDataInternally.
     */
    private lateinit var anchorId: String
    internal var useCache = false
    /**
     * Set once the page is anchored to my-list and never cleared; openFeed then opens my-list
     * feeds as grids.
     */
    private var myListAnchored = false
    /**
     * When true, fetchDataInternally re-applies currentFeed instead of fetching.
     */
    private var restoreMode = false
    private var currentFeed: FeedState? = null
    private var fetchJob: Job? = null
    private var feedLoadJob: Job? = null
    private var disposableFavorites: Job? = null
    private var cardActionJob: Job? = null
    /**
     * Keyed by feed selfUri, so each feed has at most one active load-more request.
     */
    private val loadMoreJobs = mutableMapOf<String, Job>()
    /**
     * Gates the profile-state collection started in initialize.
     */
    internal val activeSource = MutableStateFlow(false)
    internal var userProfileState: ConfigUserProfileState? = null
    internal var lastCategoryState: CategoryState? = null
    /**
     * Derived in applyFeed from the page's lastUpdated value, which is taken as seconds.
     */
    private var cacheDurationMs: Long = 0L

    // True when the continue watching feed was last updated longer ago than the allowed TTL.
    internal val continueWatchingInvalid: Boolean
        get() {
            // With no page loaded, the result is false.
            val feedState = currentFeed ?: return false
            val lastUpdated = if (feedState.continueWatchingIndex != -1) {
                feedState.mutableFeeds[feedState.continueWatchingIndex].timestamp
            } else {
                // A page without a continue-watching feed counts from 0, so it is always reported
                // invalid.
                0L
            }
            // Example: with a timestamp of 1_000_000, the feed turns invalid once the current time
            // passes 1_030_000.
            return lastUpdated + CONTINUE_WATCHING_TTL_MS < System.currentTimeMillis()
        }

    override fun onCleared() {
        clearDisposables()
        cardActionJob?.cancel()
        cardActionJob = null
        disposableFavorites?.cancel()
        feedLoadJob?.cancel()
        fetchJob?.cancel()
    }

    /**
     * When activeSource flips from false to true, combine re-emits the latest profile state, so
     * resuming re-checks the page. MutableStateFlow ignores an equal value, so a repeated onResume
     * emits nothing.
     */
    override fun onResume() {
        resumed = true
        activeSource.value = true
    }

    /**
     * Cancels load-more requests and any in-flight fetch, while feedLoadJob and the my-list
     * observer keep running.
     */
    override fun onPause() {
        resumed = false
        activeSource.value = false
        loadMoreJobs.values.forEach { it.cancel() }
        loadMoreJobs.clear()
        fetchJob?.cancel()
        analyticsController.analyticsFeedTracker.promotionsBuffer.accept(Unit)
    }

    private fun configUserProfileStateChanged(state: ConfigUserProfileState) {
        // `resumed` is also checked here because the profile flow can deliver a state after
        // onPause.
        if (!resumed) {
            Logger2.tag("CategoryFeedsViewModel").d("configUserProfileStateChanged called when not active")
            return
        }

        val changed = userProfileState != state
        // Skips the refetch when the profile is unchanged, isCacheValid is false and the cache
        // window is still open. Example: loaded at 100_000 with a 60_000 window, the last state is
        // replayed until 160_000. When isCacheValid is true, the page is always refetched.
        if (!changed && !isCacheValid() && (lastLoadedAtMs + cacheDurationMs >= System.currentTimeMillis())) {
            lastCategoryState?.let { notifyCategoryState(it) }
            return
        }
        userProfileState = state

        // Old jobs are cancelled first; otherwise fetchDataInternally would return early on an
        // active fetchJob, and the new page would skip starting its own observer and timer.
        disposableFavorites?.cancel()
        feedLoadJob?.cancel()
        fetchJob?.cancel()
        fetchDataInternally(state, changed)
    }

    /**
     * Requests every my-list feed of the page one after another, then writes the results into
     * feedState.
     */
    internal suspend fun fetchMyListFeeds(feedState: FeedState) {
        val results = feedState.myListFeeds.map { feed ->
            feed to feedUseCase.getFeedSafely(feed.selfUri, pageSize = feed.paginationSize)
        }
        for ((feed, result) in results) {
            // A failed feed only gets a new timestamp through updateFavorites.
            if (result.exceptionOrNull() != null) {
                feedState.updateFavorites(feed.id, timestamp = System.currentTimeMillis())
            }
            result.onSuccess { loaded ->
                feedState.updateFavorites(
                    loaded.id,
                    loaded.cards,
                    loaded.paginationSize,
                    loaded.total,
                    System.currentTimeMillis()
                )
            }
        }
    }

    private fun onCategoryError(error: Throwable) {
        Logger2.tag("CategoryFeedsViewModel").e(error)
        // The error is mapped to a dialog message through ErrorMapper.toDialogResult.
        notifyCategoryState(CategoryState.Error(toMessageType(error)))
    }

    private fun onFeedLoadMoreFailure(feed: Feed) {
        viewModelScope.launch {
            // Emits the feed unchanged, so collectors of loadMoreUpdates learn that the attempt
            // has ended.
            observeLoadMoreUpdateSource.emit(feed)
        }
    }

    private fun onFeedLoadMoreSuccess(feed: Feed, newCards: List<FeedCard>) {
        // The old page size is both the step and the growth. Example: paginationSize 20 with 20
        // new cards gives 40 cards and a paginationSize of 40, whatever the number of cards
        // returned.
        val offset = feed.paginationSize
        val now = System.currentTimeMillis()
        feed.cards = feed.cards + newCards
        feed.paginationSize += offset
        feed.timestamp = now
        viewModelScope.launch {
            observeLoadMoreUpdateSource.emit(feed)
        }
    }

    internal fun refreshPage() {
        // Does nothing before the first profile state arrives. It passes profileChanged = true, so
        // the screen shows Loading(true).
        userProfileState?.let { fetchDataInternally(it, true) }
    }

    // Emits the cards whose resolving indicator changed: the new card and the previous one.
    private fun resolvingStarted(card: FeedCard) {
        val cards = mutableListOf(card)
        resolvingCard?.let { cards.add(it) }
        resolvingCard = card
        resolvingFlow.tryEmit(cards)
    }

    internal fun resolvingStopped() {
        val card = resolvingCard
        resolvingCard = null
        if (card != null) {
            resolvingFlow.tryEmit(listOf(card))
        }
    }

    /**
     * The job is stored so that applyFeed does not start a second observer while this one is
     * active.
     */
    private fun startMyListObserveWithMyListFeed(feedState: FeedState, myListChanges: Flow<Set<FavoriteItem>>) {
        disposableFavorites = viewModelScope.launch {
            ObserveMyListFeedCoroutine(myListChanges, this@CategoryFeedsViewModel, feedState).run()
        }
    }

    /**
     * On a page without my-list feeds, any change to the favorites refetches the whole page.
     */
    private fun startMyListObserveWithoutMyListFeed(feedState: FeedState, myListChanges: Flow<*>) {
        disposableFavorites = viewModelScope.launch {
            myListChanges.collect {
                refreshPage()
            }
        }
    }

    fun fetchDataInternally(
        state: ConfigUserProfileState,
        profileChanged: Boolean
    ) {
        if (restoreMode) {
            currentFeed?.let { applyFeed(it) }
            return
        }

        // Only one category fetch runs at a time; later calls are dropped until it ends.
        if (fetchJob?.isActive == true) return

        val dataManager = state.configData
        val profileState = state.userProfileState

        notifyCategoryState(CategoryState.Loading(profileChanged))
        // The jobs are cancelled but stay in the map; userLoadMore replaces an entry once it is no
        // longer active.
        loadMoreJobs.values.forEach { it.cancel() }

        fetchJob = viewModelScope.launch {
            runCatching {
                when {
                    // contentId takes precedence over searchQuery, which takes precedence over the
                    // anchor.
                    contentId != null -> categoryUseCase.getCategoryByName(
                        contentId!!,
                        profileState.accessInfo
                    )
                    searchQuery.isNotEmpty() -> categoryUseCase.getCategoryById(
                        searchQuery,
                        profileState.accessInfo,
                        useCache
                    )
                    else -> {
                        // Profiles that are not logged in are treated as non-kids.
                        val isKids =
                            (profileState as? UserProfileState.Logged)?.isKidsProfile ?: false
                        val catId = when (anchorId) {
                            "my-list" -> {
                                myListAnchored = true
                                dataManager.myListCategoryId
                            }
                            else -> if (isKids) dataManager.kidsCategoryId
                            else dataManager.homeCategoryId
                        }
                        categoryUseCase.getCategoryById(
                            catId,
                            profileState.accessInfo,
                            useCache
                        )
                    }
                }
            }.onSuccess { feedState ->
                applyFeed(feedState)
            }.onFailure { error ->
                if (error is CancellationException) throw error  // NEVER swallow
                // Any failure other than cancellation becomes an Error state.
                onCategoryError(error)
            }
        }
    }

    fun isCacheValid(): Boolean {
        val feedState = currentFeed
        // Returns true only when a page is loaded, it has my-list feeds, and the my-list version
        // is above lastLoadedAtMs.
        return lastLoadedAtMs < myListController.version && feedState != null && feedState.myListFeeds.isNotEmpty()
    }

    fun initialize(
        contentId: String?,
        searchQuery: String,
        anchorId: String,
        useCache: Boolean,
        restoreMode: Boolean
    ) {
        this.contentId = contentId
        this.searchQuery = searchQuery
        this.anchorId = anchorId
        this.useCache = useCache
        this.restoreMode = restoreMode

        viewModelScope.launch {
            // While paused, the filter drops profile changes; the latest one is applied when
            // activeSource turns true again.
            combine(
                configUserProfileStateUseCase.combinedStateFlow(), activeSource,
            ) { state, active ->
                state to active
            }
                .filter { (_, active) -> active }
                .map { (state, _) -> state }
                .collect { state ->
                    configUserProfileStateChanged(state)
                }
        }
    }

    fun notifyCategoryState(state: CategoryState) {
        viewModelScope.launch {
            categoryStateFlow.emit(state)
        }
        if (state is CategoryState.Success) {
            // scrollToTop is cleared on the stored state, so replaying lastCategoryState does not
            // request another scroll.
            state.scrollToTop = false
        }
        lastCategoryState = state
        // Subclasses get each state through this hook.
        onCategoryStateChanged(state)
    }

    fun applyFeed(feedState: FeedState?) {
        currentFeed = feedState
        viewModelScope.launch {
            resolvingStopped()
        }

        // The fetch path sets userProfileState before it fetches, so this holds after
        // configUserProfileStateChanged.
        val state = userProfileState!!

        if (currentFeed != null) {
            // Only logged-in profiles observe my-list and get the continue-watching refresh.
            if (state.userProfileState is UserProfileState.Logged) {
                currentFeed?.let { feeds ->
                    viewModelScope.launch {
                        // An observer that is still active is kept across refetches.
                        if (disposableFavorites?.isActive == true) return@launch
                        val myListChanges = myListController.favorites
                        // The page is published again after its my-list feeds are filled in, and
                        // only then is observation started.
                        if (feeds.myListFeeds.isNotEmpty()) {
                            fetchMyListFeeds(feeds)
                            publishCategoryState()
                            startMyListObserveWithMyListFeed(feeds, myListChanges)
                        } else {
                            startMyListObserveWithoutMyListFeed(feeds, myListChanges)
                        }
                    }
                    // At most one timer runs. After 30 s it refreshes the page if continue
                    // watching is stale.
                    if (feeds.continueWatchingIndex != -1 && feedLoadJob?.isActive != true) {
                        feedLoadJob = viewModelScope.launch {
                            delay(CONTINUE_WATCHING_TTL_MS)
                            if (continueWatchingInvalid) {
                                // The observer of the earlier page goes, so the new page's my-list
                                // feeds are fetched and observed.
                                disposableFavorites?.cancel()
                                refreshPage()
                            }
                        }
                    }
                }
            }
            // Publishes at once, before my-list feeds finish loading.
            publishCategoryState()
        }
        lastLoadedAtMs = System.currentTimeMillis()
        // Example: a lastUpdated of 300 gives 300_000 ms; a null page gives 0.
        cacheDurationMs = (feedState?.lastUpdated ?: 0L).toDuration(DurationUnit.SECONDS).inWholeMilliseconds
    }

    fun publishCategoryState() {
        val feedState = currentFeed ?: return
        notifyCategoryState(
            CategoryState.Success(
            feedState.mutableFeeds.filter { it.cards.isNotEmpty() },
            feedState.categoryId,
            searchQuery.isNotEmpty() && searchQuery == userProfileState?.configData?.downloadCategoryId,
            feedState.hasChanged,
        )
        )
    }

    fun onCardClicked(card: FeedCard) {
        // A non-numeric assetId gives null and so takes the plain navigate path.
        val contentId = card.assetId.toLongOrNull()
        if (card.autoplay && contentId != null && card.navType != ContentType.CHANNEL) {
            // While the player is playing, the content is resolved and played in place; a newer
            // click cancels the previous resolve.
            if (networkController.isPlaying()) {
                cardActionJob?.cancel()
                cardActionJob = viewModelScope.launch {
                    resolvingStarted(card)
                    try {
                        playerLoader.resolveAndPlay(contentId)
                    } finally {
                        // Runs on cancellation too, so the resolving indicator is always cleared.
                        resolvingStopped()
                    }
                }
            } else {
                downloadsController.onBuffering()
                card.navigate(navigationController, card.autoplay)
            }
        } else {
            card.navigate(navigationController)
        }
    }

    fun userLoadMore(feed: Feed) {
        val url = feed.selfUri
        // Feeds without a selfUri cannot page.
        if (url.isEmpty()) return
        if (loadMoreJobs[url]?.isActive == true) return

        loadMoreJobs[url] = viewModelScope.launch {
            val result = try {
                Result.success(feedUseCase.getFeed(url, feed.paginationSize, feed.originalIndex))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess { loaded ->
                onFeedLoadMoreSuccess(feed, loaded.cards)
            }
            val error = result.exceptionOrNull() ?: return@launch
            // Waits 1 s before reporting the failure.
            delay(1.seconds)
            onFeedLoadMoreFailure(feed)
            Logger2.tag("CategoryFeedsViewModel").e(error)
        }
    }

    fun openFeed(cardFeed: Feed) {
        // A my-list feed opens the my-list screen, unless the page itself is anchored to my-list.
        if (!myListAnchored && cardFeed.type == Feed.FeedType.MY_LIST) {
            navigationController.publishEvent(
                navigationController.eventCreator.createMyList(isRoot = false),
                firstInGroup = false
            )
        } else if (cardFeed.id.isNotEmpty()) {
            // The grid is keyed by selfUri, even though the check above is on id.
            navigationController.feedGrid(title = cardFeed.title, feedId = cardFeed.selfUri)
        }
    }

    /**
     * Shows the feeds a parent screen hands in (fragment result "feeds_list") instead of loaded
     * ones; used with restoreMode, where nothing is fetched.
     */
    fun updateExternalData(bundle: Bundle) {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val feeds = bundle.getSerializable("feeds_list") as? List<Feed> ?: emptyList()
        notifyCategoryState(CategoryState.Success(feeds.filter { it.cards.isNotEmpty() }, null, false, false))
    }

    open fun onCategoryStateChanged(state: CategoryState) {}

    companion object {
        /**
         * 30_000 ms, used both as the timer delay and as the staleness limit.
         */
        private val CONTINUE_WATCHING_TTL_MS = TimeUnit.SECONDS.toMillis(30)
    }
}
