/*
 * Loads content for the current profile and turns it into Content models. Each public loader runs
 * on the IO dispatcher, takes one snapshot of the combined config and profile state, and fetches a
 * ContentApi from aiService unless the caller supplied one. It then passes the record to
 * processContentApi, which builds a Show for tabbed, seasonal or temporal layouts and an Asset for
 * anything else. A Show makes a second request for its selected season's episodes. The Safely
 * loaders log non-cancellation failures and return null, while getPlayerSafely throws when no
 * player can be mapped.
 */
package app.content2

import app.ai.AiService
import app.content5.CastAndCrew
import app.content5.Content
import app.content5.ConfigUserProfileState
import app.content5.ContentSeason
import app.content5.ContentPlayer as Player
import app.content5.Trailer
import app.content5.UserProfileState
import app.controllers.toFavoriteItem
import app.factories.ProfileStateRepository
import logging.Logger2
import ageinfo.AgeTextFormatter as ContentMetadataHelper
import app.presentation.SvgUrls
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import no.tv2.sumo.data.ai.dto.CollectionsApi
import no.tv2.sumo.data.ai.dto.ContentApi
import no.tv2.sumo.data.ai.dto.ItemTypeApi
import no.tv2.sumo.data.ai.dto.LayoutApi
import no.tv2.sumo.data.ai.dto.ThumbsApi

/**
 * Holds no mutable state of its own. Profile state, remote calls and model mapping all come from
 * the three injected collaborators, so each call works from whatever state combinedStateFlow holds
 * when it is made.
 */
class ContentUseCase(
    internal val configUseProfileUseCase: ProfileStateRepository,
    internal val aiService: AiService,
    private val contentMapper: ContentApiMapper,
) {

    /**
     * Uses a supplied contentApi as it is and requests the content by id only when none is given.
     */
    suspend fun getContent(
        contentId: String,
        contentApi: ContentApi? = null,
        isCategory: Boolean = false,
    ): Content =
        withContext(Dispatchers.IO) {
            // first() takes the current combined state once and stops collecting, so a profile
            // change during the request does not restart it.
            val configData = configUseProfileUseCase.combinedStateFlow().first()
            val contentApi = contentApi ?: aiService.getContent(contentId, configData.userProfileState.accessInfo)
            processContentApi(contentApi, configData)
        }

    suspend fun getContentByPath(path: String, contentApi: ContentApi? = null, isCategory: Boolean = false): Content =
        withContext(Dispatchers.IO) {
            val configData = configUseProfileUseCase.combinedStateFlow().first()
            // A supplied contentApi is reused only when isCategory is false. For categories the
            // path is always fetched again, even when a record was passed in.
            val contentApi = if (contentApi == null || isCategory) {
                aiService.getContentPath(path, configData.userProfileState.accessInfo, isCategory)
            } else {
                contentApi
            }
            processContentApi(contentApi, configData)
        }

    suspend fun getLegacyContent(
        assetId: String,
        isRefresh: Boolean = false,
        isCategory: Boolean = false,
    ): Content =
        withContext(Dispatchers.IO) {
            val configData = configUseProfileUseCase.combinedStateFlow().first()
            // The isCategory flag alone selects the item type sent to the legacy endpoint.
            val itemType = if (isCategory) ItemTypeApi.CATEGORY else ItemTypeApi.ASSET
            // The last argument is the negation of isRefresh, so a refresh call sends false and
            // the default call sends true.
            processContentApi(aiService.getLegacyContent(itemType, assetId, configData.userProfileState.accessInfo, !isRefresh), configData)
        }

    /**
     * Wraps getContent with the default arguments and turns any failure except cancellation into a
     * logged null.
     */
    suspend fun getContentSafely(
        contentId: String,
    ): Content? =
        try {
            getContent(contentId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger2.tag("ContentUseCase")
            Logger2.error(e)
            null
        }

    /**
     * Always calls the legacy loader with isRefresh left false. Like getContentSafely, it returns
     * null on failure and rethrows cancellation.
     */
    suspend fun getLegacyContentSafely(
        assetId: String,
        isCategory: Boolean = false,
    ): Content? =
        try {
            getLegacyContent(assetId, isCategory = isCategory)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger2.tag("ContentUseCase")
            Logger2.error(e)
            null
        }

    /**
     * Loads the player for contentId with the current profile's state. A content without a player
     * throws, so a caller's failure path handles it like any other load failure.
     */
    suspend fun getPlayerSafely(contentId: String): Player =
        withContext(Dispatchers.IO) {
            val configData = configUseProfileUseCase.combinedStateFlow().first()
            getPlayerInternally(contentId, configData.userProfileState)
                ?: throw IllegalStateException("No player for content $contentId")
        }

    /**
     * Does not switch dispatcher itself; it runs in the caller's context, which is IO when called
     * from getPlayerSafely. It returns null when the mapper produces no player.
     */
    internal suspend fun getPlayerInternally(contentId: String, userProfileState: UserProfileState): Player? {
        val playerApi = aiService.getContentPlayer(contentId, userProfileState.accessInfo)
        return contentMapper.mapPlayer(playerApi)
    }

    /**
     * Each show layout reads its own collections field. Any other layout value, including ones not
     * listed here, produces an Asset.
     */
    internal suspend fun processContentApi(contentApi: ContentApi, configData: ConfigUserProfileState): Content =
        when (contentApi.layout) {
            LayoutApi.TABBED -> configData.processCollections(contentApi,
                contentApi.tabbedCollections
            )

            LayoutApi.SEASONAL -> configData.processCollections(contentApi,
                contentApi.seasonalCollections
            )

            LayoutApi.TEMPORAL -> configData.processCollections(contentApi,
                contentApi.temporalCollections
            )

            else -> contentApi.toAsset(configData)
        }

    private suspend fun ConfigUserProfileState.processCollections(
        contentApi: ContentApi,
        sectionsApi: CollectionsApi?,
    ): Content.Show {
        // A season's id falls back from id to title to its position. For example, a second entry
        // with no id and the title "Autumn" gets "Autumn", and with neither it gets "1". Null
        // collections or content give an empty season list.
        val seasons = sectionsApi?.content?.mapIndexed { index, it ->
            ContentSeason(
                it.id ?: it.title ?: index.toString(),
                it.title ?: "",
                it.selfUri
            )
        } ?: listOf()

        // The selected index is kept only when it points at an existing season. With three
        // seasons, a selectedIndex of 5 or null becomes 0.
        val show = contentApi.toShow(
            this,
            currentSeasonIndex = sectionsApi?.selectedIndex?.takeIf { it in seasons.indices } ?: 0,
            seasons = seasons
        )
        // With no seasons there is nothing to load, so the show is returned before any collection
        // request.
        if (show.seasons.isEmpty()) {
            return show
        }
        // Loads the episodes of the selected season; on failure the show is returned without them.
        try {
            val season = show.currentSeason
            val collectionApi = aiService.getCollection(season.collectionUrl, userProfileState.accessInfo)
            if (!collectionApi.content.isNullOrEmpty()) {
                // Episodes are mapped with this ConfigUserProfileState as the receiver's context.
                val episodes = collectionApi.content?.map { contentMapper.mapContentItem(this, it) } ?: emptyList()
                // A missing total or size is passed as 0.
                season.addEpisodes(
                    episodes, collectionApi.total ?: 0, collectionApi.size ?: 0
                )
            } else {
                // An empty or missing collection leaves the season without episodes and sets both
                // pagination counts to zero.
                season.paginationTotal = 0
                season.paginationCount = 0
            }
        } catch (e: CancellationException) {
            // The rethrow keeps cancellation from being logged and swallowed like an ordinary load
            // error.
            throw e
        } catch (e: Throwable) {
            Logger2.tag("ContentUseCase")
            Logger2.error(e)
        }
        return show
    }

    /**
     * Maps the fields a show shares with an asset and adds the season list and selected index. The
     * shared mapping is repeated in toAsset, so a change to one usually needs the same change in
     * the other.
     */
    private fun ContentApi.toShow(
        configUserProfileState: ConfigUserProfileState,
        currentSeasonIndex: Int,
        seasons: List<ContentSeason>,
    ): Content.Show {
        val sumoConfig = configUserProfileState.configData
        val contentDetails = details
        val age = ContentMetadataHelper.getAgeValue(this)
        val metadata = ContentMetadataHelper.joinMetaValues(contentApi = this)
        val ageDescription =
            ContentMetadataHelper.getAgeContentDescription(contentMapper.contentMetadataHelper.textHelper, age)
        // inMyList asks myListController only when the details carry a favorite. Without one it is
        // false and favorite stays null.
        val existingFavorite = contentDetails.favorite?.toFavoriteItem()
        val image = contentDetails.image?.toImage()
        val labels = contentDetails.labels?.let { toLabels(sumoConfig.iconsBaseUrl, it) }
        val trailer =
            trailer?.let { Trailer(trailerId = it.assetId, autoplay = it.autoplay) }
        // The SVG URL is built from the configured logos base URL only when branding is present.
        // Otherwise both branding and brandingUrl become empty strings.
        val brandingSvgUrl = contentDetails.branding?.let {
            SvgUrls.buildSvgUrl(sumoConfig.logosBaseUrl, it)
        } ?: ""
        val shareUrl = contentDetails.shareUrl ?: ""
        val inMyList = existingFavorite?.let { contentMapper.myListController.isFavorite(it) } ?: false
        val thumbsId = contentDetails.thumbsId ?: ""
        // A null thumbs value, or any value other than UP or DOWN, maps to UNRATED.
        val thumbsRating = when (contentDetails.thumbs) {
            ThumbsApi.UP -> Content.ThumbsRating.UP
            ThumbsApi.DOWN -> Content.ThumbsRating.DOWN
            else -> Content.ThumbsRating.UNRATED
        }
        // Missing actions become an empty list, while missing related, player and notice stay
        // null.
        val actions = this.actions?.let { actions -> contentMapper.mapActions(actions) }
            ?: emptyList()
        val playerButtonText = this.player?.playerButtonText ?: ""
        val related = this.related?.let { related ->
            contentMapper.mapRelated(related, configUserProfileState.configData)
        }
        // The embedded player record is mapped with the same mapper as getPlayerInternally.
        val player = this.player?.let { player -> contentMapper.mapPlayer(player) }
        val notice = this.notice?.let { notice -> contentMapper.mapNotice(notice) }
        return Content.Show(
            contentId = contentDetails.contentId,
            type = contentMapper.mapLayout(layout),
            title = contentDetails.title ?: "",
            image = image,
            description = contentDetails.description ?: "",
            metadata = metadata,
            age = age,
            ageContentDescription = ageDescription,
            trailer = trailer,
            branding = contentDetails.branding ?: "",
            brandingUrl = brandingSvgUrl,
            shareUrl = shareUrl,
            inMyList = inMyList,
            thumbsId = thumbsId,
            thumbsRating = thumbsRating,
            actions = actions,
            related = related,
            player = player,
            labels = labels,
            notice = notice,
            favorite = existingFavorite,
            upcomingAvailability = this.player?.availableFrom ?: "",
            seasonIndex = currentSeasonIndex,
            seasons = seasons
        )
    }

    /**
     * Builds an Asset from the same shared fields as toShow. It adds the download flag, cast and
     * crew, availability texts and playback progress, and has no seasons.
     */
    private fun ContentApi.toAsset(
        configUserProfileState: ConfigUserProfileState,
    ): Content.Asset {
        val sumoConfig = configUserProfileState.configData
        val contentDetails = details
        val age = ContentMetadataHelper.getAgeValue(this)
        val metadata = ContentMetadataHelper.joinMetaValues(contentApi = this)
        val ageDescription =
            ContentMetadataHelper.getAgeContentDescription(contentMapper.contentMetadataHelper.textHelper, age)
        val existingFavorite = contentDetails.favorite?.toFavoriteItem()
        val image = contentDetails.image?.toImage()
        val labels = contentDetails.labels?.let { toLabels(sumoConfig.iconsBaseUrl, it) }
        val trailer =
            trailer?.let { Trailer(trailerId = it.assetId, autoplay = it.autoplay) }
        val brandingSvgUrl = contentDetails.branding?.let {
            SvgUrls.buildSvgUrl(sumoConfig.logosBaseUrl, it)
        } ?: ""
        val shareUrl = contentDetails.shareUrl ?: ""
        val inMyList = existingFavorite?.let { contentMapper.myListController.isFavorite(it) } ?: false
        val thumbsId = contentDetails.thumbsId ?: ""
        val thumbsRating = when (contentDetails.thumbs) {
            ThumbsApi.UP -> Content.ThumbsRating.UP
            ThumbsApi.DOWN -> Content.ThumbsRating.DOWN
            else -> Content.ThumbsRating.UNRATED
        }
        val actions = this.actions?.let { actions -> contentMapper.mapActions(actions) }
            ?: emptyList()
        val playerButtonText = this.player?.playerButtonText ?: ""
        val related = this.related?.let { related ->
            contentMapper.mapRelated(related, configUserProfileState.configData)
        }
        val player = this.player?.let { player -> contentMapper.mapPlayer(player) }
        val notice = this.notice?.let { notice -> contentMapper.mapNotice(notice) }
        // A missing downloadable flag counts as not downloadable.
        val isDownloadable = contentDetails.downloadable ?: false
        // Keeps only entries that have both text and a filter query. For example, of the entries
        // (text "A", query "q") and (text "B", no query), only the first becomes a CastAndCrew.
        val castAndCrew = contentDetails.castAndCrew?.mapNotNull {
            if (it.filterQuery != null && it.text != null) CastAndCrew(
                actor = it.text,
                searchFilter = it.filterQuery
            ) else null
        } ?: emptyList()
        // Shows and assets both take the upcoming availability from the player's availableFrom,
        // with an empty string when it is absent.
        val availableFrom = this.player?.availableFrom ?: ""
        // Entries without text are dropped. Unlike castAndCrew, missing availability leaves this
        // null rather than an empty list.
        val extraInfos = contentDetails.availability?.mapNotNull {
            it.text
        }
        // Progress is null when the player or its progress is missing.
        val progress = this.player?.progress?.toProgress()
        return Content.Asset(
            contentId = contentDetails.contentId,
            type = contentMapper.mapLayout(layout),
            title = contentDetails.title ?: "",
            image = image,
            description = contentDetails.description ?: "",
            metadata = metadata,
            age = age,
            ageContentDescription = ageDescription,
            trailer = trailer,
            branding = contentDetails.branding ?: "",
            brandingUrl = brandingSvgUrl,
            shareUrl = shareUrl,
            inMyList = inMyList,
            thumbsId = thumbsId,
            thumbsRating = thumbsRating,
            actions = actions,
            related = related,
            player = player,
            labels = labels,
            notice = notice,
            favorite = existingFavorite,
            downloadable = isDownloadable,
            castAndCrews = castAndCrew,
            upcomingAvailability = availableFrom,
            availabilityTexts = extraInfos,
            progress = progress,
        )
    }
}
