/*
 * Converts content API DTOs into the app's content models. Each method maps one kind of DTO on its
 * own and keeps no state, so they can be called in any order. Missing optional API fields mostly
 * become fixed defaults such as empty strings, false or empty lists. Related feeds are built
 * through the injected feedCardHelper, with the current config.
 */
package app.content2

import ageinfo.AgeTextFormatter
import ageinfo.FeedCardHelper
import app.config.ConfigData
import app.content5.AccessLevel
import app.content5.CallToAction
import app.content5.CallToActionTrackingInfo as CallToActionTrackingDetails
import app.content5.Content
import app.content5.ConfigUserProfileState
import app.content5.ContentEpisode
import app.content5.ContentNotice
import app.content5.ContentPlayer
import app.content5.ContentRelated
import app.content5.PlaybackAction
import app.content5.PurchaseParameters
import live2.FavoritesController
import no.tv2.sumo.data.ai.dto.ActionApi
import no.tv2.sumo.data.ai.dto.ActionTypeApi
import no.tv2.sumo.data.ai.dto.ContentItemApi
import no.tv2.sumo.data.ai.dto.LayoutApi
import no.tv2.sumo.data.ai.dto.NoticeApi
import no.tv2.sumo.data.ai.dto.NoticeTypeApi
import no.tv2.sumo.data.ai.dto.PlayerApi
import no.tv2.sumo.data.ai.dto.RelatedApi

class ContentApiMapper(
    internal val contentMetadataHelper: AgeTextFormatter,
    private val feedCardHelper: FeedCardHelper,
    internal val myListController: FavoritesController
) {

    /**
     * UNKNOWN actions are dropped first, so the result keeps the input order but can be shorter.
     * An empty input gives an empty list.
     */
    internal fun mapActions(actions: List<ActionApi>) =
        actions
            .filterNot { it.type == ActionTypeApi.UNKNOWN }
            .map { actionApi ->
                val type = when (actionApi.type) {
                    ActionTypeApi.LOGIN -> PlaybackAction.LOGIN
                    ActionTypeApi.PURCHASE -> PlaybackAction.PURCHASE
                    ActionTypeApi.EXTERNAL_APP_OPEN -> PlaybackAction.EXTERNAL_APP_OPEN
                    ActionTypeApi.EXTERNAL_APP_PLAY -> PlaybackAction.EXTERNAL_APP_PLAY
                    ActionTypeApi.ACTIVATE_DISNEY -> PlaybackAction.ACTIVATE_DISNEY
                    // This branch cannot be reached after the filter above. It exists because the
                    // when is used as a value and must cover every enum case.
                    ActionTypeApi.UNKNOWN -> error(IllegalStateException("ActionTypeApi.UNKNOWN should be filtered out"))
                }
                // Purchase parameters are null whenever the API sends none, rather than being
                // filled with defaults.
                val purchaseParameters = actionApi.purchaseParameters?.let { purchaseParametersApi ->
                    PurchaseParameters(
                        accessType = purchaseParametersApi.accessType,
                        contentId = purchaseParametersApi.contentId,
                    )
                }
                // Details need both trackingInfoApi and its details. The event URI is read
                // separately below, so an action can carry a URI with null details.
                val trackingDetails = actionApi.trackingInfoApi?.details?.let {
                    CallToActionTrackingDetails(
                        contentId = it.contentId,
                        contentTitle = it.contentTitle,
                        buttonId = it.buttonId,
                        buttonText = it.buttonText
                    )
                }
                // A missing external app URL becomes an empty string, so externalUrl is never
                // null.
                CallToAction(
                    type = type,
                    text = actionApi.text,
                    externalUrl = actionApi.externalAppUrl ?: "",
                    purchaseParameters = purchaseParameters,
                    trackingInfoUri = actionApi.trackingInfoApi?.eventUri,
                    trackingInfo = trackingDetails
                )
            }

    internal fun mapNotice(noticeApi: NoticeApi) =
        when (noticeApi.type) {
            // Each notice becomes a NO_ACCESS access level, and the API text is carried over
            // unchanged.
            NoticeTypeApi.NO_ACCESS -> ContentNotice(type = AccessLevel.NO_ACCESS, text = noticeApi.text)
        }

    /**
     * A null layout or any unlisted value falls to PLAIN.
     */
    internal fun mapLayout(layoutApi: LayoutApi?) =
        when (layoutApi) {
            LayoutApi.MOVIE -> Content.ContentType.MOVIE
            LayoutApi.SEASONAL -> Content.ContentType.SEASONAL
            LayoutApi.TABBED -> Content.ContentType.TABBED
            LayoutApi.TEMPORAL -> Content.ContentType.TEMPORAL
            // FEEDS shares TEMPORAL with the temporal layout, so the two cannot be told apart
            // after mapping.
            LayoutApi.FEEDS -> Content.ContentType.TEMPORAL
            else -> Content.ContentType.PLAIN
        }

    /**
     * A player is produced only when both assetId and contentId are present. The null checks also
     * let them be passed as non-null values.
     */
    fun mapPlayer(player: PlayerApi) =
        if (player.assetId != null && player.contentId != null) {
            ContentPlayer(
                contentId = player.contentId,
                assetId = player.assetId,
                title = player.title ?: "",
                live = player.live ?: false,
                availableFrom = player.availableFrom ?: "",
                progress = player.progress?.toProgress(),
                playerButtonText = player.playerButtonText,
                url = player.url,
            )
        } else {
            // If either id is missing there is no player at all, even when the other fields are
            // filled.
            null
        }


    /**
     * Defaults differ by field: a missing published flag becomes true, while a missing
     * downloadable flag becomes false.
     */
    fun mapContentItem(
        configAndUser: ConfigUserProfileState,
        contentItemApi: ContentItemApi
    ) =
        ContentEpisode(
            contentId = contentItemApi.contentId,
            title = contentItemApi.title,

            // Joins the metadata texts into a single line
            metadata = contentItemApi.metaInfo?.let { metadata ->
                val builder = AgeTextFormatter.ContentBuilder()
                // Null texts are skipped rather than appended. If metaInfo itself is null, the
                // result is an empty string.
                metadata.mapNotNull { it.text }.forEach { builder.appendContent(it) }
                builder.build().toString()
            } ?: "",
            image = contentItemApi.image?.src ?: "",
            description = contentItemApi.description ?: "",
            downloadable = contentItemApi.downloadable ?: false,
            published = contentItemApi.published ?: true,

            progress = contentItemApi.progress?.toProgress(),
            availableFrom = contentItemApi.availableFrom,
            availableTo = contentItemApi.availableTo,

            labels = contentItemApi.labels?.let { toLabels(configAndUser.configData.iconsBaseUrl, it) },

            sectionHeader = contentItemApi.sectionHeader,
            subSectionHeader = contentItemApi.subSectionHeader,

            highlightsAssetId = contentItemApi.highlights?.assetId?.toLongOrNull()
        )

    /**
     * Each feed receives its position in the list as its index. Missing feeds give an empty list,
     * and a missing selfUri gives an empty string.
     */
    fun mapRelated(relatedApi: RelatedApi, config: ConfigData) =
        ContentRelated(feeds = (relatedApi.feeds
            ?.mapIndexed { index, feedApi ->
                feedCardHelper.toFeed(config, feedApi, index)
            } ?: emptyList()),
            selfUri = relatedApi.selfUri ?: ""
        )

}
