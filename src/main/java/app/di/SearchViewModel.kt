package app.di

import android.os.Bundle
import android.util.SparseArray
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsController
import app.content5.ConfigUserProfileState
import app.content5.Feed
import app.content5.FeedCard
import app.content5.SearchResults as SearchResponse
import app.content5.UserProfileState
import app.context2.DeviceInfo
import app.controllers.NavigationController
import app.factories.ProfileStateRepository
import app.factory.RecentSearchRepository
import app.factory.SearchEntryMatcher
import app.factory.SearchQueryMatcher
import app.factory.SearchUseCase
import app.glide.generated.StringFormatter
import app.presentation.navigate
import app.session.state.SessionState
import app.ui.BaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import navigation3.NavigationSearch as SearchNavigation
import no.amedia.direktesport.R
import no.tv2.android.ai.search.entities.RecentSearch
import no.tv2.android.domain.entities.SearchFilter
import player.settings.ViewBinder
import provider.CategoriesFlow
import provider.CategoriesUseCase
import no.tv2.android.ai.categories.CategoryEntity as Category
import search.Messages
import search.RecentState
import search.SearchChar
import search.SearchLoadMoreUpdate
import search.ResultsState as SearchResults
import search.SearchState as SearchUiState
import session.SessionStateHolder
import timber.log.Timber

/**
 * The view model keeps one SearchStateInternal in state, which stays null until the init coroutine
 * has read the profile, categories and recent searches. Searches asked for before then are parked
 * in pendingSearch and replayed once state exists. Screens are pushed as SearchUiState values into
 * uiState, and several methods build the next screen by copying the last one held in its replay
 * cache.
 */
public class SearchViewModel(
    val navigationController: NavigationController,
    private val configUserProfileStateUseCase: ProfileStateRepository,
    private val analyticsController: AnalyticsController,
    private val recentSearchUseCase: RecentSearchRepository,
    private val categoriesUseCase: CategoriesUseCase,
    internal val searchUseCase: SearchUseCase,
    private val deviceInfo: DeviceInfo,
    private val sessionWatcher: SessionStateHolder,
    private val textHelper: StringFormatter
) : BaseViewModel() {

    public companion object

    /**
     * Holds everything needed to build a screen. The profile flags and landing data are set at
     * startup, and the filter, query and feeds are replaced after each search response. It is only
     * ever swapped for a copy, never changed in place.
     */
    public data class SearchStateInternal(
        val isLoggedIn: Boolean,
        val currentProfileIsKids: Boolean,
        val categories: List<Category>,
        val recentSearch: List<FeedCard>,
        val alphabet: List<SearchChar> = emptyList(),
        val filters: List<SearchFilter> = emptyList(),
        val activeFilter: SearchFilter? = null,
        val currentFilter: String? = null,
        val currentQuery: String? = null,
        val feeds: List<Feed> = emptyList()
    ) {
        /**
         * Kids profiles get their own placeholder string, and every other profile uses the general
         * one.
         */
        fun placeholderText(textHelper: StringFormatter): String {
            return if (this.currentProfileIsKids) {
                textHelper.formatString(R.string.search_placeholder_kids)
            } else {
                textHelper.formatString(R.string.search_placeholder)
            }
        }

        /**
         * A message is attached only when there are no recent searches: logged-in users get a
         * title and a body, logged-out users only a title. With one or more recent entries,
         * messages is null.
         */
        fun buildLandingState(textHelper: StringFormatter): RecentState {
            val messages: Messages? = if (this.recentSearch.isEmpty()) {
                if (this.isLoggedIn) {
                    Messages(
                        textHelper.formatString(R.string.search_landing_empty_title),
                        textHelper.formatString(R.string.search_landing_empty_message)
                    )
                } else {
                    Messages(
                        textHelper.formatString(R.string.search_landing_empty_not_logged_title)
                    )
                }
            } else {
                null
            }
            return RecentState(this.recentSearch, messages)
        }
    }

    /**
     * Its fields match performSearch's parameters, so a queued request can be replayed unchanged
     * once state is ready.
     */
    public data class PendingSearch(
        val query: String,
        val voiceSearch: Boolean,
        val force: Boolean,
        val filter: SearchFilter?
    )

    /**
     * Starting a new search or opening a navigation path cancels the job held here before
     * launching the next one.
     */
    public var searchJob: Job? = null
    /**
     * Here it only wraps the analytics report for the latest query, and each search replaces it.
     */
    public var suggestionJob: Job? = null
    /**
     * Set by each performSearch call and read when the analytics bundles are built, so the logged
     * input type belongs to the most recent search call.
     */
    public var isVoiceInput: Boolean = false
    public var pendingSearch: PendingSearch? = null
    /**
     * Null until startup finishes; methods that need it return early or queue a PendingSearch.
     */
    public var state: SearchStateInternal? = null
    public val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    public val isSearchActive: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Replay of one with DROP_OLDEST keeps the latest screen in replayCache and makes tryEmit
     * always succeed. Several methods read that cached screen to decide on or copy the next one.
     */
    public val uiState: MutableSharedFlow<SearchUiState> =
        MutableSharedFlow(1, 1, BufferOverflow.DROP_OLDEST)
    /**
     * Without replay, a load-more update reaches only collectors active when it is emitted. The
     * one buffer slot with DROP_OLDEST keeps tryEmit from failing when a collector lags.
     */
    public val feedUpdates: MutableSharedFlow<SearchLoadMoreUpdate> =
        MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)
    public var pendingJobs: SparseArray<Job> = SparseArray<Job>()
    private var attemptCount: Int = 3

    init {
        // Runs once per view model: it waits for the first combined profile state, gathers
        // categories and recent searches, and only then publishes the first state.
        viewModelScope.launch {
            val config: ConfigUserProfileState =
                ViewBinder.awaitFirst(configUserProfileStateUseCase.combinedStateFlow())
            val userProfileState: UserProfileState = config.userProfileState
            val isLoggedIn: Boolean = userProfileState is UserProfileState.Logged
            val isKidsProfile: Boolean = userProfileState.isKidsProfile
            val categories: List<Category>
            // TV devices and kids profiles get no category list.
            if (deviceInfo.isTv || isKidsProfile) {
                categories = emptyList()
            } else {
                val destination0 = ArrayList<Category>()
                val batches = ViewBinder.awaitFirst(
                    CategoriesFlow(categoriesUseCase.source.combinedStateFlow(), categoriesUseCase)
                )
                // Example: batches of 2, 0 and 3 categories give 2 categories, a divider, a
                // divider, then 3 categories. An empty first batch adds no divider, because the
                // list is still empty.
                for (batch in batches) {
                    // Category groups are separated from each other
                    if (destination0.isNotEmpty()) {
                        destination0.add(Category.Divider)
                    }
                    destination0.addAll(batch.categories)
                }
                categories = destination0
            }
            // Recent searches come from storage only for logged-in users. Others start with an
            // empty list, which makes buildLandingState show the not-logged-in message.
            val recentSearch: List<FeedCard> = if (isLoggedIn) {
                RecentSearchRepository.toSearchItems(
                    recentSearchUseCase.loadRecentSearches(recentSearchUseCase.currentUserId())
                )
            } else {
                emptyList()
            }
            onConfigUserProfileStateChanged(
                SearchStateInternal(
                    isLoggedIn = isLoggedIn,
                    currentProfileIsKids = isKidsProfile,
                    categories = categories,
                    recentSearch = recentSearch
                )
            )
        }
    }

    /**
     * It is only launched after onConfigUserProfileStateChanged has set state, so the non-null
     * assertion holds. The alphabet is stored for later screens and also patched into the screen
     * on display. Landing, Results and SearchMode pick it up without a rebuild, and any other
     * screen, such as Error, is re-emitted unchanged.
     */
    private fun onAlphabetSuccess(alphabet: List<SearchChar>) {
        this.state = this.state!!.copy(alphabet = alphabet)
        val last: SearchUiState? = uiState.replayCache.lastOrNull()
        if (last != null) {
            val updated: SearchUiState = when (last) {
                is SearchUiState.Landing -> last.copy(alphabet = alphabet)
                is SearchUiState.Results -> last.copy(alphabet = alphabet)
                is SearchUiState.SearchMode -> last.copy(alphabet = alphabet)
                else -> last
            }
            uiState.tryEmit(updated)
        }
    }

    /**
     * State is assigned first so that refreshLandingState and the replayed search both see it. The
     * pending search runs after the landing screen is emitted, so its screens come after the
     * landing screen.
     */
    private fun onConfigUserProfileStateChanged(state: SearchStateInternal) {
        this.state = state
        if (!deviceInfo.isTv && state.currentProfileIsKids) {
            // The alphabet is fetched only for kids profiles on non-TV devices. It runs in its own
            // coroutine and may arrive after the landing screen, which is why onAlphabetSuccess
            // patches the last screen.
            viewModelScope.launch {
                onAlphabetSuccess(searchUseCase.getAlphabet(true))
            }
        }
        refreshLandingState()
        viewModelScope.launch {
            // isSearchActive follows the login state.
            isSearchActive.emit(state.isLoggedIn)
        }
        val pending: PendingSearch? = this.pendingSearch
        if (pending != null) {
            performSearch(pending.query, pending.voiceSearch, pending.force, pending.filter)
            // Cleared after running, so a queued search is replayed once.
            this.pendingSearch = null
        }
    }

    /**
     * Every failure other than cancellation from getSearch or getSearchByPath replaces the screen
     * with the general error message.
     */
    private fun onDataError(throwable: Throwable) {
        Timber.tag("SearchViewModel")
        Timber.e(throwable)
        uiState.tryEmit(
            SearchUiState.Error(Messages(textHelper.formatString(R.string.error_general)))
        )
    }

    /**
     * If state is null, the response is dropped because the copy yields null. A response with a
     * null query still updates state but emits no screen.
     */
    private fun onDataSuccess(response: SearchResponse) {
        val newState: SearchStateInternal? = this.state?.copy(
            filters = response.searchFilters.available,
            activeFilter = response.searchFilters.active,
            currentFilter = response.currentFilter,
            currentQuery = response.query,
            feeds = response.feeds
        )
        this.state = newState
        if (newState != null) {
            val query: String? = newState.currentQuery
            if (query != null) {
                var messages: Messages? = null
                // Empty feeds get a message built from the query. For example, query "abc" with no
                // feeds gives the empty-result string formatted with "abc".
                if (newState.feeds.isEmpty()) {
                    messages = Messages(
                        textHelper.formatString(R.string.search_empty_result, newState.currentQuery ?: "")
                    )
                }
                uiState.tryEmit(
                    SearchUiState.Results(
                        query,
                        SearchResults(newState.feeds, messages),
                        newState.categories,
                        newState.alphabet,
                        newState.filters,
                        newState.activeFilter
                    )
                )
                // Zero-result searches log a separate event with the same label and input-type
                // keys that reportAnalyticsQuery uses.
                if (response.feeds.isEmpty()) {
                    val bundle = Bundle(1)
                    bundle.putString(analyticsController.getString(R.string.analytics_key_label), query)
                    bundle.putString(
                        analyticsController.getString(R.string.analytics_key_inputType),
                        analyticsController.getString(
                            if (isVoiceInput) R.string.analytics_input_type_voice
                            else R.string.analytics_input_type_text
                        )
                    )
                    analyticsController.logEvent(R.string.analytics_search_search_no_results, bundle)
                }
            }
        }
    }

    internal fun onSearchMoreSuccess(feed: Feed, items: List<FeedCard>) {
        // Loaded items go after the existing ones, and the feed is changed in place before
        // the update is announced.
        feed.cards = feed.cards + items
        // Collectors receive the feed, already extended, together with only the new items. For
        // example, a feed of 10 cards that loads 4 more holds 14 cards when the update carrying
        // those 4 items is emitted.
        feedUpdates.tryEmit(SearchLoadMoreUpdate(feed, items))
    }

    /**
     * Called for each search that gets past the validity and duplicate checks in performSearch,
     * with the untrimmed text.
     */
    private fun reportAnalyticsQuery(query: String) {
        val bundle = Bundle(1)
        bundle.putString(analyticsController.getString(R.string.analytics_key_label), query)
        bundle.putString(
            analyticsController.getString(R.string.analytics_key_inputType),
            analyticsController.getString(
                if (isVoiceInput) R.string.analytics_input_type_voice
                else R.string.analytics_input_type_text
            )
        )
        analyticsController.logEvent(R.string.analytics_search_search_performed, bundle)
    }

    protected override fun onCleared() {
        this.clearDisposables()
        // Besides the base cleanup, the search job still in flight is cancelled.
        this.searchJob?.cancel()
    }

    /**
     * Only the query is forgotten, and filters and feeds stay. Afterwards, the duplicate-query
     * check in performSearch no longer blocks re-running the same text.
     */
    public fun clearResults() {
        this.state = this.state?.copy(
            currentQuery = null
        )
    }

    /**
     * Drops the current query and the filters, so a reused search screen starts from a clean
     * state.
     */
    public fun resetState() {
        clearResults()
        clearSearchResults()
    }

    /**
     * With no current filter, a blank query becomes invalid again in performSearch. The filter
     * list and the feeds are left as they are.
     */
    public fun clearSearchResults() {
        this.state = this.state?.copy(
            activeFilter = null,
            currentFilter = null
        )
    }

    public fun performSearch(
        query: String?,
        voiceSearch: Boolean,
        force: Boolean,
        filter: SearchFilter?
    ) {
        // The chosen filter's query is stored before anything else, so the blank-query check below
        // counts it. If state is null, this does nothing and the next line returns.
        if (filter != null) {
            this.state = this.state?.copy(currentFilter = filter.query)
        }
        val current: SearchStateInternal = this.state ?: return
        val text: String = query ?: ""
        // A blank query is only searchable while a filter is selected
        var isValid = true
        // Characters up to and including the space are stripped. For example, "  " with no current
        // filter is invalid, while the same text with current filter "actor" is valid.
        if (text.trim { it <= ' ' }.length < 1) {
            if (current.currentFilter.isNullOrEmpty()) {
                isValid = false
            }
        }
        // Repeating the query already shown, for example "news" and then " news ", returns without
        // any work unless a filter is passed.
        if (current.currentQuery == text.trim() && filter == null) {
            return
        }
        // force lets an invalid request through to the search. The invalid path drops the filters
        // and query, cancels the running search, stops loading and shows an empty search mode.
        if (!isValid && !force) {
            this.isVoiceInput = voiceSearch
            this.state = current.copy(filters = emptyList(), currentQuery = null)
            this.searchJob?.cancel()
            viewModelScope.launch {
                isLoading.emit(false)
            }
            emitUiState(
                SearchUiState.SearchMode(
                    current.placeholderText(textHelper),
                    current.buildLandingState(textHelper),
                    current.categories,
                    current.alphabet,
                    false,
                    false
                )
            )
        } else {
            this.isVoiceInput = voiceSearch
            // Coming from the landing screen, search mode is shown first while the results load.
            if (uiState.replayCache.lastOrNull() is SearchUiState.Landing) {
                emitUiState(
                    SearchUiState.SearchMode(
                        current.placeholderText(textHelper),
                        current.buildLandingState(textHelper),
                        current.categories,
                        current.alphabet,
                        false,
                        false
                    )
                )
            }
            // The filter is read now, so the launched request uses the value current at this call.
            val currentFilter: String? = current.currentFilter
            viewModelScope.launch {
                isLoading.emit(true)
            }
            this.suggestionJob?.cancel()
            this.suggestionJob = viewModelScope.launch {
                reportAnalyticsQuery(text)
            }
            this.searchJob?.cancel()
            this.searchJob = viewModelScope.launch {
                try {
                    onDataSuccess(searchUseCase.getSearch(text, currentFilter ?: "", 32))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    onDataError(e)
                }
            }
        }
    }

    /**
     * A path wins over a generic query, which wins over cast and crew. With none of these, the
     * screen goes back to landing.
     */
    public fun handleNavigation(navigation: SearchNavigation) {
        val path: String? = navigation.path
        if (path != null) {
            this.searchJob?.cancel()
            this.searchJob = viewModelScope.launch {
                try {
                    onDataSuccess(searchUseCase.getSearchByPath(path))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    onDataError(e)
                }
            }
        } else {
            val genericQuery: String? = navigation.genericQuery
            if (genericQuery != null) {
                // searchQuery queues the query if state is not ready yet.
                searchQuery(genericQuery, false, false)
            } else if (navigation.castAndCrew != null) {
                // A cast-and-crew search is a blank query carried by a filter, so force is true to
                // let the blank query through.
                val filter = SearchFilter(
                    navigation.castAndCrew!!.actor,
                    navigation.castAndCrew!!.searchFilter,
                    ""
                )
                if (this.state != null) {
                    performSearch("", false, true, filter)
                } else {
                    this.pendingSearch = PendingSearch("", false, true, filter)
                }
            } else if (this.state != null) {
                // Clears the query and the filter, then shows landing, but only once state exists.
                clearResults()
                clearSearchResults()
                refreshLandingState()
            }
        }
    }

    public fun emitUiState(state: SearchUiState) {
        // tryEmit cannot fail here because uiState drops its oldest value when full.
        this.uiState.tryEmit(state)
    }

    public fun refreshLandingState() {
        // On TV the query is not cleared first, so emitLandingState emits nothing while a query or
        // filter is still set. Elsewhere, the query is cleared and a Landing screen is shown.
        if (this.deviceInfo.isTv) {
            emitLandingState(true)
        } else {
            clearResults()
            val localState: SearchStateInternal = this.state ?: return
            emitUiState(
                SearchUiState.Landing(
                    localState.placeholderText(this.textHelper),
                    localState.buildLandingState(this.textHelper),
                    localState.categories,
                    localState.alphabet
                )
            )
        }
    }

    public fun emitLandingState(isTv: Boolean) {
        val localState: SearchStateInternal? = this.state
        // Emits only when state exists and holds neither a filter nor a query, so results on
        // display are never replaced. isTv sets the two boolean flags, which are always opposite.
        if (localState?.currentFilter == null && localState?.currentQuery == null && localState != null) {
            emitUiState(
                SearchUiState.SearchMode(
                    localState.placeholderText(this.textHelper),
                    localState.buildLandingState(this.textHelper),
                    localState.categories,
                    localState.alphabet,
                    !isTv,
                    isTv
                )
            )
        }
    }

    public fun userAssetClick(content: FeedCard, shouldNavigate: Boolean = false) {
        // The card is recorded as a recent search only for a logged-in session once state exists.
        // Navigation follows either way.
        if (sessionWatcher.session is SessionState.LoggedIn) {
            val current: SearchStateInternal? = this.state
            if (current != null) {
                // The stored entry holds what RecentSearchRepository.toSearchItems turns back into
                // a card.
                val search = RecentSearch(
                    content.assetId,
                    content.categoryId,
                    content.contentId,
                    content.title,
                    content.image?.src ?: "",
                    content.image?.branding,
                    content.navType,
                    content.downloadable,
                    content.description,
                    content.meta?.value?.toString() ?: "",
                    content.age,
                    content.ageDescription,
                    content.publishDate,
                    content.labels?.firstOrNull(),
                    content.track
                )
                val list = recentSearchUseCase.loadRecentSearches(recentSearchUseCase.currentUserId()).toMutableList()
                // Matching entries are removed before the card goes to the front. For example,
                // [A,B,C,D,E] with C clicked becomes [C,A,B,D,E]. With a new F, it becomes six
                // entries, so E is dropped, giving [F,A,B,C,D].
                list.removeAll(SearchQueryMatcher(search))
                list.add(0, search)
                // Keep at most five recent searches
                if (list.size > 5) {
                    list.removeAt(list.size - 1)
                }
                recentSearchUseCase.saveRecentSearches(recentSearchUseCase.currentUserId(), ArrayList(list))
                val updated: SearchStateInternal =
                    current.copy(recentSearch = RecentSearchRepository.toSearchItems(list))
                this.state = updated
                // Only Landing and SearchMode show recent searches, so a Results screen is left
                // untouched.
                val last: SearchUiState? = uiState.replayCache.lastOrNull()
                if (last is SearchUiState.Landing) {
                    emitUiState(last.copy(recentState = updated.buildLandingState(textHelper)))
                } else if (last is SearchUiState.SearchMode) {
                    emitUiState(last.copy(recentState = updated.buildLandingState(textHelper)))
                }
            }
        }
        if (shouldNavigate) {
            content.navigate(navigationController)
        }
    }

    public fun removeRecentSearch(searchEntity: FeedCard) {
        // Storage changes only once state exists. The screen on display is then patched the same
        // way as in userAssetClick.
        if (this.state != null) {
            val list = recentSearchUseCase.loadRecentSearches(recentSearchUseCase.currentUserId()).toMutableList()
            list.removeAll(SearchEntryMatcher(searchEntity))
            recentSearchUseCase.saveRecentSearches(recentSearchUseCase.currentUserId(), ArrayList(list))
            val recentSearch: List<FeedCard> = RecentSearchRepository.toSearchItems(list)
            this.state = this.state?.copy(
                recentSearch = recentSearch
            )
        }
        val localState: SearchStateInternal = this.state ?: return
        val lastOrNull: SearchUiState? = uiState.replayCache.lastOrNull()
        if (lastOrNull is SearchUiState.Landing) {
            emitUiState(
                lastOrNull.copy(
                    recentState = localState.buildLandingState(this.textHelper)
                )
            )
        } else if (lastOrNull is SearchUiState.SearchMode) {
            emitUiState(
                lastOrNull.copy(
                    recentState = localState.buildLandingState(this.textHelper)
                )
            )
        }
    }

    /**
     * The default query re-runs the current one. Before state exists, a call with a query queues
     * it, replacing any earlier pending search, and a null query is dropped.
     */
    public fun searchQuery(
        query: String? = this.state?.currentQuery,
        voiceSearch: Boolean,
        force: Boolean = false,
        filter: SearchFilter? = null
    ) {
        if (this.state != null) {
            this.performSearch(query, voiceSearch, force, filter)
        } else if (query != null) {
            this.pendingSearch = PendingSearch(
                query,
                voiceSearch,
                force,
                filter
            )
        }
    }

}
