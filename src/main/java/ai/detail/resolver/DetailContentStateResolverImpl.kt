/*
 * Turns detail-page load results, user actions and download changes into two observable states: a
 * header state for the page and a season and episode list state. The init block collects three
 * flows in viewModelScope, and each emission reads or updates the last stored PlaybackDetail
 * before republishing through contentStateSource or episodesState. A successful load builds the
 * header, derives the season labels, then launches an episode fetch held in jobEpisodes that
 * replaces any earlier fetch. Episode items are decorated with the current download and playback
 * state before publishing, and dispose cancels only the pending episode fetch.
 */
package ai.detail.resolver

import analytics.AnalyticsController
import app.detail.DetailStateProvider
import app.season.state.Action
import app.season.state.DetailViewState
import app.season.state.FavoriteHeader
import app.season.state.HeaderUpcoming
import app.season.state.HeaderState
import app.season.state.ListItem
import app.season.state.LoadResult
import app.season.state.PlaybackDetail
import app.season.state.SeasonScreenState
import app.season.state.ShowState
import app.context2.DeviceInfo
import app.download.DownloadStateProvider
import live2.FavoritesController
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.content5.Content.Show as ContentSeasonShow
import app.content5.Content.Asset as ContentShow
import app.content5.Content.ContentType
import app.content5.Content.ThumbsRating
import app.content5.FavoriteItemType
import no.amedia.direktesport.R
import no.tv2.android.domain.entities.FavoriteItem
import app.content4.AssetPlaybackState
import app.content4.PlaybackState
import seasons.toSeasonPicker
import app.glide.generated.StringFormatter
import app.feed5.TrailerController
import app.content2.EpisodesUseCase
import app.content2.RatingUseCase

/**
 * Every coroutine started here runs in the constructor's viewModelScope, so both flow collection
 * and episode loading stop when that scope is cancelled.
 */
internal class DetailContentStateResolverImpl(
    val viewModelScope: CoroutineScope,
    userEvents: Flow<Action>,
    val myListController: FavoritesController,
    val analyticsController: AnalyticsController,
    val textHelper: StringFormatter,
    val episodesUseCase: EpisodesUseCase,
    val ratingUseCase: RatingUseCase,
    val detailStateProvider: DetailStateProvider,
    val downloadStateProvider: DownloadStateProvider,
    val trailerStateProvider: TrailerController,
    val deviceInfo: DeviceInfo,
) : DetailContentStateResolver {
    private val userEvents = userEvents
    /**
     * Last successful detail; null until the first LoadResult.Success, and while it is null every
     * withDetail and withDetailItem call does nothing, so actions arriving before the first load
     * have no effect.
     */
    private var playbackDetail: PlaybackDetail? = null
    /**
     * Playback state for at most one content id; only headers and episode items whose content id
     * matches it get this state, all others get IDLE.
     */
    private var playbackStatus: AssetPlaybackState? = null
    /**
     * Pending episode fetch; loadSeasonEpisodes cancels it before launching a new one, so an older
     * season request stops before the new one starts.
     */
    var jobEpisodes: Job? = null
    /**
     * Header state exposed as headerState; starts Empty and changes only through
     * handleDetailState, updateStateOnSuccess and refreshHeader.
     */
    val contentStateSource = MutableStateFlow<DetailViewState>(DetailViewState.Empty)

    /**
     * Season picker and episode list exposed as contentState; stays Idle until a show with at
     * least one season is published.
     */
    private val episodesState = MutableStateFlow<SeasonScreenState>(SeasonScreenState.Idle)

    /**
     * Last published, already decorated episode list; download and playback refreshes re-decorate
     * this list instead of fetching again.
     */
    var episodes: List<ListItem> = emptyList()

    /**
     * Loading keeps the current Success content but sets loading=true; if nothing has loaded yet
     * or the last state was Error, it resets to Empty. LoadResult kinds other than the three
     * handled ones are ignored.
     */
    private suspend fun handleDetailState(loadResult: LoadResult) {
        when (loadResult) {
            LoadResult.Loading -> {
                contentStateSource.value = (contentStateSource.value as? DetailViewState.Success)
                    ?.copy(loading = true)
                    ?: DetailViewState.Empty
            }
            is LoadResult.Error -> contentStateSource.value = DetailViewState.Error(loadResult.error)
            is LoadResult.Success -> updateStateOnSuccess(loadResult)
            else -> {}
        }
    }

    private fun updateStateOnSuccess(loadResult: LoadResult.Success) {
        // The previous detail is kept only to carry the selected season over to a reload of the
        // same show.
        val prevDetails = playbackDetail
        playbackDetail = loadResult.detail
        val actualContent = loadResult.detail.seasonShow
        // Season labels: several seasons on a non-TABBED show give a label and no description;
        // exactly one season gives a description only, with season-number text when the title is
        // numeric, else the raw title; otherwise both stay empty. E.g. a TABBED show with 3
        // seasons reaches the last branch, so both are empty while hasSeasons is still true.
        val contentState = actualContent?.let {
            val multipleSeasons = it.seasons.size > 1
            val label: String
            val description: String
            if (multipleSeasons && it.type != ContentType.TABBED) {
                label = textHelper.formatString(R.string.season)
                description = ""
            } else if (!multipleSeasons && it.seasons.isNotEmpty()) {
                val firstSeason = it.seasons.first()
                description = if (firstSeason.titleIsNumeric.value) {
                    textHelper.formatString(R.string.season_number, firstSeason.title)
                } else {
                    firstSeason.title
                }
                label = ""
            } else {
                label = ""
                description = ""
            }
            ShowState(
                seasonsTitle = label,
                uniqueSeasonTitle = description,
                showNews = it.type == ContentType.TEMPORAL,
                showEvent = it.type == ContentType.TABBED,
                hasSeasons = multipleSeasons,
            )
        }
        val headerData = buildHeader(loadResult.detail)
        // The header is published with loading=false, which clears a flag set by an earlier
        // Loading result; contentState is null when the detail has no seasonShow.
        contentStateSource.value = DetailViewState.Success(headerData, contentState, false)
        loadResult.detail.seasonShow?.let {
            // The carried index must be below the new season count: a previous index 2 with only 2
            // seasons now fails the check, and the show keeps its own seasonIndex.
            val prevDetailsShow = prevDetails?.seasonShow
            // Keep the previously selected season when the same show is reloaded
            if (prevDetailsShow != null &&
                it.player?.contentId == prevDetailsShow.player?.contentId &&
                prevDetailsShow.seasonIndex < it.seasons.size
            ) {
                it.seasonIndex = prevDetailsShow.seasonIndex
            }
            // Always a replacing fetch, never an append, for the season selected by seasonIndex.
            loadSeasonEpisodes(it, false)
        }
    }

    /**
     * Maps each Action to one handler, and anything else is ignored. Play only logs an analytics
     * trigger, Refresh goes to toggleFavorite, Pause stops the trailer and Retry reloads the
     * current season.
     */
    private fun handleUserEvent(event: Action) {
        when (event) {
            is Action.SelectSeason -> updateEpisodesForSelectedSeasonId(event.seasonId)
            is Action.SearchResult -> applyRating(event.result)
            Action.Play -> updateContent()
            Action.Refresh -> toggleFavorite()
            Action.Pause -> trailerStateProvider.deactivate()
            Action.Retry -> showEpisodes()
            else -> {}
        }
    }

    /**
     * Runs on every download id emission: rebuilds the header's download state and re-decorates
     * the cached episodes without refetching; with mergeItems=false an empty cached list gains an
     * EmptyItem.
     */
    private fun notifyDownloadsOrPlaybackState() {
        withDetail { refreshHeader(it) }
        playbackDetail?.seasonShow?.let {
            episodes = updateEpisodesState(episodes, false)
            publishEpisodesState(it)
        }
    }

    override val contentState: StateFlow<SeasonScreenState>
        get() = episodesState

    override fun dispose() {
        jobEpisodes?.cancel()
    }

    /**
     * Does nothing for a show with no seasons, so episodesState keeps its previous value.
     * downloadInProgress is true when any episode item is downloadable and downloadStateProvider
     * reports it as not locked; section headers are used for TABBED and TEMPORAL shows.
     */
    fun publishEpisodesState(show: ContentSeasonShow) {
        if (show.seasons.isNotEmpty()) {
            val (season, seasons) = show.toSeasonPicker(textHelper.formatString(R.string.season))
            val selectedSeasonIndex = show.seasonIndex
            val currentItems = episodes
            val downloadInProgress = currentItems.any { item ->
                item is ListItem.EpisodeItem && item.downloadable && !downloadStateProvider.isContentLocked(item.contentId)
            }
            episodesState.value = SeasonScreenState.Available(
                season,
                seasons,
                selectedSeasonIndex,
                currentItems,
                downloadInProgress,
                useHeaders = show.type == ContentType.TABBED || show.type == ContentType.TEMPORAL,
            )
        }
    }

    /**
     * true deactivates the trailer, but only once a detail has loaded; false rebuilds the header
     * so the trailer button and states are read again.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            if (playbackDetail != null) {
                trailerStateProvider.deactivate()
            }
        } else {
            withDetail { refreshHeader(it) }
        }
    }

    /**
     * Only replaces the header of an existing Success state; Empty and Error states are left as
     * they are, so a refresh cannot turn an error into content.
     */
    private fun refreshHeader(detail: PlaybackDetail) {
        val state = contentStateSource.value
        if (state is DetailViewState.Success) {
            contentStateSource.value = state.copy(header = buildHeader(detail))
        }
    }

    /**
     * Runs EpisodePlaceholderAction against the current show, if one is loaded; loadSeasonEpisodes
     * sends loading=true before a fetch and false once it ends.
     */
    private fun updateLoadingMoreAndNotifyEpisodes(loading: Boolean, show: ContentSeasonShow, selected: Boolean) {
        withDetailItem(EpisodePlaceholderAction(this, loading, show, selected))
    }

    override val headerState: StateFlow<DetailViewState>
        get() = contentStateSource

    /**
     * Returns nothing: records LOADING for contentId when hasState is true and clears the tracked
     * state otherwise, then pushes the change into the header and the cached episodes the same way
     * a download change does.
     */
    override fun getContentStateProvider(
        contentId: String,
        hasState: Boolean,
    ) {
        playbackStatus = if (hasState) {
            AssetPlaybackState(contentId, PlaybackState.LOADING)
        } else {
            null
        }

        withDetail { refreshHeader(it) }
        playbackDetail?.seasonShow?.let {
            episodes = updateEpisodesState(episodes, false)
            publishEpisodesState(it)
        }
    }

    /**
     * isLastPage needs a total other than -1 and a count at or above it. isLoadMore is true when
     * updateContent is set, or when the season has no episodes and is not on its last page; it
     * shows the loading placeholder and is passed to getEpisodes. E.g. total=-1, count=0 and no
     * episodes give isLastPage false and isEmpty true, so isLoadMore is true.
     */
    fun loadSeasonEpisodes(detail: ContentSeasonShow, updateContent: Boolean) {
        if (detail.seasons.isNotEmpty()) {
            val currentSeason = detail.currentSeason
            val isLastPage =
                currentSeason.paginationTotal != -1 && currentSeason.paginationCount >= currentSeason.paginationTotal
            val isEmpty = currentSeason.episodes.isEmpty()
            val isLoadMore = (!isLastPage && isEmpty) || updateContent
            if (isLoadMore) {
                updateLoadingMoreAndNotifyEpisodes(true, detail, true)
            }
            jobEpisodes?.cancel()
            jobEpisodes = viewModelScope.launch {
                // Cancellation is passed on, every other error becomes a failed result
                val result = try {
                    Result.success(episodesUseCase.getEpisodes(currentSeason, isLoadMore))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                result
                    .onSuccess {
                        updateLoadingMoreAndNotifyEpisodes(false, detail, false)
                        if (!updateContent) {
                            // Replace: the fetched page becomes the whole list, with an EmptyItem
                            // when it is empty.
                            episodes = updateEpisodesState(it, false)
                            publishEpisodesState(detail)
                        } else {
                            // Append: the fetched page goes after the cached items, and
                            // mergeItems=true keeps an EmptyItem from being added for an empty
                            // page.
                            val mList = episodes.toMutableList()
                            mList += updateEpisodesState(it, true)
                            episodes = mList
                            publishEpisodesState(detail)
                        }
                    }.onFailure {
                        l40.a_2.a.n(TAG)
                        l40.a_2.a.e(it)
                        // On failure the placeholder action gets selected=true, where the success
                        // path passes false.
                        updateLoadingMoreAndNotifyEpisodes(false, detail, true)
                    }
            }
        }
    }

    /**
     * Non-episode items pass through unchanged; each episode gets downloadStateProvider's info and
     * the tracked playback state when its content id matches playbackStatus, otherwise IDLE. An
     * empty result gets a single EmptyItem only when not merging.
     */
    private fun updateEpisodesState(
        items: List<ListItem>,
        mergeItems: Boolean,
    ): List<ListItem> {
        var initialState: List<ListItem> = items.map { item ->
            if (item !is ListItem.EpisodeItem) {
                return@map item
            }
            var status: PlaybackState = playbackStatus?.let {
                if (it.contentId == item.contentId) it else null
            }?.playbackState ?: PlaybackState.IDLE
            val downloadState = downloadStateProvider.getContentInfo(item.contentId)
            item.copy(downloadState = downloadState, playbackState = status)
        }
        if (!mergeItems && initialState.isEmpty()) {
            initialState = initialState.toMutableList()
            initialState.add(ListItem.EmptyItem())
        }
        return initialState
    }

    private fun buildHeader(detail: PlaybackDetail) = toContentState(detail)

    /**
     * Runs the block with the show as receiver, and only when the loaded detail has a seasonShow.
     */
    private fun withDetailItem(block: ContentSeasonShow.() -> Unit) {
        playbackDetail?.seasonShow?.let {
            block(it)
        }
    }

    override fun withDetail(block: (PlaybackDetail) -> Unit) {
        playbackDetail?.let(block)
    }

    private fun updateEpisodesForSelectedSeasonId(seasonId: String) {
        withDetailItem(SelectedIndexAction(seasonId, this))
    }

    private fun applyRating(result: ThumbsRating) {
        withDetail(RatingClickAction(this, result))
    }

    private fun updateContent() {
        // An assetId that is missing or not numeric is logged as -1.
        withDetailItem {
            analyticsController.logVideoTriggerPlay(player?.assetId?.toLongOrNull() ?: -1L, title, false)
        }
    }

    private fun toggleFavorite() {
        withDetail(FavoriteToggleAction(this))
    }

    private fun showEpisodes() {
        withDetailItem {
            loadSeasonEpisodes(this, false)
        }
    }

    /**
     * Maps each rating to its analytics label; the when is an exhaustive expression, so adding a
     * ThumbsRating value makes this fail to compile until it is mapped.
     */
    fun toAnalyticsString(rating: ThumbsRating): String {
        return when (rating) {
            ThumbsRating.UP -> "up"
            ThumbsRating.DOWN -> "down"
            ThumbsRating.UNRATED -> "dismiss"
        }
    }

    /**
     * Returns null when the content has no favorite item. Button text: MY_LIST on TV gives remove
     * or add by inMyList, MY_LIST elsewhere gives the plain my-list text, and other types give
     * follow or following. The content description skips the TV check: MY_LIST in the list gives
     * remove, MY_LIST not in it gives add, other types follow or following.
     */
    fun buildFavoriteButton(favorite: FavoriteItem?, inMyList: Boolean): FavoriteHeader? {
        return if (favorite == null) {
            null
        } else {
            FavoriteHeader(
                text = textHelper.formatString(
                    if (inMyList && favorite.type == FavoriteItemType.MY_LIST && deviceInfo.isTv) {
                        R.string.mylist_remove
                    } else if (!inMyList && favorite.type == FavoriteItemType.MY_LIST && deviceInfo.isTv) {
                        R.string.mylist_add
                    } else if (favorite.type == FavoriteItemType.MY_LIST) {
                        R.string.mylist
                    } else if (!inMyList) {
                        R.string.details_button_follow
                    } else {
                        R.string.details_button_following
                    }
                ),
                contentDescription = textHelper.formatString(
                    if (inMyList && favorite.type == FavoriteItemType.MY_LIST) {
                        R.string.mylist_remove
                    } else if (inMyList || favorite.type != FavoriteItemType.MY_LIST) {
                        if (!inMyList) {
                            R.string.details_button_follow
                        } else {
                            R.string.details_button_following
                        }
                    } else {
                        R.string.mylist_add
                    }
                ),
                favorite = inMyList,
            )
        }
    }

    /**
     * Builds HeaderState from whichever kind of content the detail holds; for an asset, the
     * download and playback state use the asset's own contentId.
     */
    fun toContentState(detail: PlaybackDetail) = when (val show = detail.content) {
        is ContentShow -> HeaderState(
            contentId = show.player?.contentId.orEmpty(),
            assetId = show.player?.assetId.orEmpty(),
            isCategory = false,
            isMovie = show.type == ContentType.MOVIE,
            title = show.title,
            episodeTitle = "",
            description = show.description,
            metadata = show.metadata,
            image = show.image,
            branding = show.branding,
            ageLimit = show.age,
            ageLimitDescription = show.ageContentDescription,
            progress = show.progress?.position?.toInt() ?: -1,
            playable = detail.isUser,
            sharable = show.shareUrl.isNotEmpty(),
            downloadable = show.downloadable,
            downloadState = downloadStateProvider.getContentInfo(show.contentId),
            playbackState = playbackStatus?.takeIf { it.contentId == show.contentId }?.playbackState
                ?: PlaybackState.IDLE,
            showTrailerButton = trailerStateProvider.isPlayable(),
            availabilityTexts = show.availabilityTexts,
            actions = show.actions,
            playbackInfo = show.playbackInfo,
            castAndCrews = show.castAndCrews,
            labels = show.labels,
            favorite = buildFavoriteButton(show.favorite, show.inMyList),
            upcoming = show.player?.takeIf { it.availableFrom.isNotEmpty() }
                ?.let { HeaderUpcoming(it.availableFrom, it.title) },
            showRatingButton = show.thumbsId.isNotEmpty(),
            thumbsRatingState = show.thumbsRating,
            playerButtonText = show.player?.playerButtonText,
            notice = show.notice,
        )
        is ContentSeasonShow -> {
            // getOrNull yields null for a seasonIndex outside the seasons, so with no player the
            // contentId ends up empty.
            val firstEpisode = show.seasons.getOrNull(show.seasonIndex)?.episodes?.firstOrNull()
            // Without a player the header follows the first episode of the selected season, so
            // playback state is matched against that episode's id.
            val contentId = show.player?.contentId ?: firstEpisode?.contentId.orEmpty()
            // playable needs detail.isUser plus either a player or a downloadable first episode;
            // downloads are never shown for the show itself, and the button text falls back to the
            // generic play string when the player has none.
            HeaderState(
                contentId = contentId,
                assetId = show.player?.assetId.orEmpty(),
                isCategory = true,
                isMovie = false,
                title = show.title,
                episodeTitle = show.player?.title.orEmpty(),
                description = show.description,
                metadata = show.metadata,
                image = show.image,
                branding = show.branding,
                ageLimit = show.age,
                ageLimitDescription = show.ageContentDescription,
                progress = show.player?.progress?.position?.toInt() ?: -1,
                playable = (show.player != null || firstEpisode?.downloadable == true) && detail.isUser,
                sharable = show.shareUrl.isNotEmpty(),
                downloadable = false,
                downloadState = null,
                playbackState = playbackStatus?.takeIf { it.contentId == contentId }?.playbackState
                    ?: PlaybackState.IDLE,
                showTrailerButton = trailerStateProvider.isPlayable(),
                actions = show.actions,
                favorite = buildFavoriteButton(show.favorite, show.inMyList),
                upcoming = show.player?.takeIf { it.availableFrom.isNotEmpty() }
                    ?.let { HeaderUpcoming(it.availableFrom, it.title) },
                showRatingButton = show.thumbsId.isNotEmpty(),
                thumbsRatingState = show.thumbsRating,
                playerButtonText = show.player?.playerButtonText
                    ?: textHelper.formatString(R.string.play_button_text),
                notice = show.notice,
            )
        }
    }

    companion object {
        private const val TAG = "ContentStateResolver"
    }

    /**
     * Placed after all property initializers, so the collectors start only once every field above
     * is set.
     */
    init {
        detailStateProvider.state
            .onEach { handleDetailState(it) }
            .launchIn(viewModelScope)
        userEvents
            .onEach { handleUserEvent(it) }
            .launchIn(viewModelScope)
        downloadStateProvider.contentIdsFlow()
            .onEach { notifyDownloadsOrPlaybackState() }
            .launchIn(viewModelScope)
    }
}
