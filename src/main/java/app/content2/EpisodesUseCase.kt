/*
 * Turns a season into episode list items. getEpisodes reads the combined profile state once on the
 * IO dispatcher and then picks a branch. Without forceNetwork, it maps the episodes the season
 * already holds. With forceNetwork, it fetches a collection page from AiService and writes the
 * result back into the season, either through addEpisodes or by resetting its pagination counters.
 * Both branches convert episodes through the companion's toEpisodeModel.
 */
package app.content2

import app.ai.AiService
import app.content5.ConfigUserProfileState
import app.content5.ContentEpisode
import app.content5.ContentSeason
import app.factories.ProfileStateRepository
import app.season.state.ListItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import l40.a_2
import no.tv2.sumo.data.ai.dto.CollectionApi
import kotlinx.coroutines.Dispatchers

class EpisodesUseCase(
    private val configUserProfileStateUseCase: ProfileStateRepository,
    private val aiService: AiService,
    private val contentMapper: ContentApiMapper
) {

    suspend fun getEpisodes(
        season: ContentSeason,
        forceNetwork: Boolean
    ): List<ListItem.EpisodeItem> = withContext(Dispatchers.IO) {
        val config = configUserProfileStateUseCase.combinedStateFlow().first()
        getEpisodesInternally(season, forceNetwork, config)
    }

    private suspend fun getEpisodesInternally(
        season: ContentSeason,
        forceNetwork: Boolean,
        config: ConfigUserProfileState
    ): List<ListItem.EpisodeItem> {
        return when (forceNetwork) {
            true -> getEpisodesRemotely(season, config)
            // No network call is made here, and the season is left untouched.
            false -> season.episodes.map { it.toEpisodeModel() }
        }
    }

    private suspend fun getEpisodesRemotely(
        season: ContentSeason,
        config: ConfigUserProfileState
    ): List<ListItem.EpisodeItem> {
        // Cancellation propagates; any other failure is logged and yields no episodes.
        val result: Result<CollectionApi> = try {
            // The request offset is the season's current paginationCount, and the profile's access
            // info is sent as the user parameters.
            Result.success(
                aiService.getCollection(
                    collectionUrl = season.collectionUrl,
                    userParams = config.userProfileState.accessInfo,
                    start = season.paginationCount
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

        val exception = result.exceptionOrNull()
        if (exception != null) {
            val logger = a_2.a
            logger.n("EpisodesUseCase")
            logger.e(exception)
        }

        val collectionApi = result.getOrNull()
        // A failed call and a response with no content both end up as an empty list, which leads
        // to the reset branch below.
        val episodes = collectionApi?.content.orEmpty()
        val contentEpisodes = episodes
            .map { contentMapper.mapContentItem(config, it) }
        when {
            // The page's total and size go to the season, with 0 used when absent. For example, a
            // response with total 40 and size 10 passes total = 40 and count = 10.
            contentEpisodes.isNotEmpty() ->
                season.addEpisodes(
                    contentEpisodes,
                    total = collectionApi?.total ?: 0,
                    count = collectionApi?.size ?: 0
                )

            else -> {
                // After an empty or failed page, the next remote call reads start = 0 unless
                // something else changes paginationCount first.
                season.paginationTotal = 0
                season.paginationCount = 0
            }
        }
        // Only the episodes from this call are returned, not the season's full list.
        return contentEpisodes.map { it.toEpisodeModel() }
    }


    companion object {
        /**
         * A null progress or a null watched value maps to progress -1. Every other field is copied
         * as is.
         */
        fun ContentEpisode.toEpisodeModel(): ListItem.EpisodeItem = ListItem.EpisodeItem(
            id = this.contentIdHash,
            contentId = this.contentId,
            title = this.title,
            description = this.description,
            metadata = this.metadata,
            image = this.image,
            downloadable = this.downloadable,
            published = this.published,
            progress = this.progress?.watched ?: -1,
            availableFrom = this.availableFrom,
            availableTo = this.availableTo,
            labels = this.labels,
            sectionHeader = this.sectionHeader,
            subSectionHeader = this.subSectionHeader,
            highlightsAssetId = this.highlightsAssetId
        )

    }

}
