/*
 * Builds the season and episode header state for a player from playback content.
 * onPlaybackDataChanged picks the season that holds the playing episode, starts a first load
 * through getEpisodes, then listens on the player's subtitle event flow for load-more triggers and
 * season clicks. Every result is written to stateEmitter, which is exposed as state. episodesJob
 * and loadMoreJob are shared with the inner collectors, so a season change cancels loads in
 * progress and a load-more request is skipped while one is still running.
 */
package player.seasons

import app.buffer.table.TableCache
import app.content2.EpisodesUseCase
import app.content5.Content
import app.glide.generated.StringFormatter
import app.season.state.HeaderSeasonState
import app.season.state.ListItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger2
import media.playback.events.VideoPlayer
import no.amedia.direktesport.R
import seasons.toSeasonPicker

/**
 * PlayerSeasonsEpisodesCollector
 *
 * Owner of EpisodeUseCase
 * Fetches first set of episodes and "Load More" eps
 *
 */
class PlayerSeasonsEpisodesCollector constructor(
        private val episodesUseCase: EpisodesUseCase,
        private val textHelper: StringFormatter
) {

    /**
     * Starts as Empty, and each write replaces the whole header state.
     */
    private val stateEmitter =
            MutableStateFlow<HeaderSeasonState>(HeaderSeasonState.Empty)

    /**
     * Exposes the same MutableStateFlow instance that getEpisodes writes to.
     */
    val state = stateEmitter
    internal var episodesJob: Job? = null
    private var loadMoreJob: Job? = null

    /**
     * Launches in the player's scope and returns the Job. With loadMore, the current Valid details
     * are kept as a prefix; otherwise the list starts empty.
     */
    private fun VideoPlayer.getEpisodes(playbackData: Content.Show, loadMore: Boolean) = scope.launch {

        val currentSeason = playbackData.currentSeason

        var lastList = if (loadMore) {
            (stateEmitter.value as? HeaderSeasonState.Valid)?.details
                    ?: emptyList()
        } else {
            emptyList()
        }

        // A remote fetch is needed when the season has no cached episodes or more are requested;
        // this flag is also passed to the use case.
        val updateFromRemote = currentSeason.episodes.isEmpty() || loadMore

        val (seasonFormatted, seasonList) = playbackData.toSeasonPicker(textHelper.formatString(R.string.season))

        if (updateFromRemote) {
            // Shows the old list with a Loading placeholder added, so [A, B] is shown as [A, B,
            // Loading].
            val newList = lastList.toMutableList().apply { add(ListItem.Loading()) }
            stateEmitter.value = HeaderSeasonState.Valid(seasonFormatted, seasonList, playbackData.seasonIndex, newList)
        }

        // Load from backend
        val remoteEpisodes = episodesUseCase.getEpisodes(currentSeason, updateFromRemote)
        // Built from lastList, not from the list just shown, so the placeholder drops out:
        // lastList [A, B] and remote [C, D] give [A, B, C, D].
        val newList = remoteEpisodes.toMutableList<ListItem>().apply {
            addAll(0, lastList)
        }
        stateEmitter.value = HeaderSeasonState.Valid(seasonFormatted, seasonList, playbackData.seasonIndex, newList)
    }

    private fun VideoPlayer.observeLoadMore(playbackData: Content.Show) {
        scope.launch {
            events.subtitleEvents
                    .collect(TypeFilteringCollector(LoadMoreCollector(this@observeLoadMore, playbackData)))
        }
    }

    /**
     * Filters on SeasonChanged only and update [PlayerSeasonsEpisodesCollector]
     */
    fun onPlaybackDataChanged(playbackData: Content, player: VideoPlayer) {
        player.scope.launch {
            try {
                // Content that is not a show leaves the state untouched and starts no collectors.
                if (playbackData !is Content.Show) return@launch

                // Set current season number to the playback data matching episode guid... if any
                playbackData.player?.contentId?.let { episodeId ->
                    if (playbackData.currentSeason.episodes.none { it.contentId == episodeId }) {
                        // Runs only when the playing episode is missing from the current season.
                        // The first season that contains it wins; if none does, seasonIndex keeps
                        // its value.
                        for (seasonIndex in playbackData.seasons.indices) {
                            if (playbackData.seasons[seasonIndex].episodes.any { it.contentId == episodeId }) {
                                playbackData.seasonIndex = seasonIndex
                                break
                            }
                        }
                    }
                }

                episodesJob = player.getEpisodes(playbackData, false)

                // Started as its own coroutine before the collect below, which suspends for as
                // long as the flow keeps emitting.
                player.observeLoadMore(playbackData)

                player.events.subtitleEvents
                        .collect(FilteringSeasonCollector(PlaybackEpisodeCollector(player, playbackData)))
            } catch (e: Throwable) {
                // Any failure, including one during collection, is printed and logged and does not
                // propagate out of the launched coroutine.
                e.printStackTrace()
                Logger2.e(e)
            }
        }
    }

    companion object

    private inner class PlaybackEpisodeCollector constructor(
            private val player: VideoPlayer,
            private val content: Content.Show
    ) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // Treats every value that reaches it as a SeasonClickEvent and sets seasonIndex to the
            // season whose id matches its seasonId.
            with(value as SeasonClickEvent) {
                content.seasonIndex = content.seasons
                        .indexOfFirst { season ->
                            season.id == this.season.seasonId
                        }
                // Cancels both pending loads and clears loadMoreJob, so the load-more guard lets
                // the next request through for the new season.
                episodesJob?.cancel()
                loadMoreJob?.cancel()
                loadMoreJob = null
                episodesJob = player.getEpisodes(content, false)
            }
        }
    }

    private inner class LoadMoreCollector constructor(
            private val player: VideoPlayer,
            private val playbackData: Content.Show
    ) : FlowCollector<Any?> {

        /**
         * Receives only NoOpEvent values, because it is wrapped in TypeFilteringCollector.
         */
        override suspend fun emit(value: Any?) {
            // Skip while a previous load is still running
            if (loadMoreJob?.isCompleted == false) return

            val season = playbackData.currentSeason
            // Loads more when paginationTotal is -1, or when paginationCount is below
            // paginationTotal (for example 20 of 50), and only if the season already has episodes.
            if ((season.paginationTotal == -1 || season.paginationCount < season.paginationTotal)
                    && season.episodes.isNotEmpty()
            ) {
                try {
                    loadMoreJob = player.getEpisodes(playbackData, true)
                } catch (e: Throwable) {
                }
            }
        }
    }
}
