package ageinfo

import app.factory3.Clock
import app.config.ConfigController
import app.config.ConfigData
import favorites.toFavoriteItem
import kotlinx.coroutines.flow.first
import app.content2.toImage
import app.content2.toLabels
import app.content2.toProgress
import app.content5.ContentOrigin
import app.content5.ContentType
import app.content5.Feed
import app.content5.Feed.FeedType
import app.content5.FeedCard
import app.content5.FeedItemPlayer
import app.content5.FeedLayout
import app.content5.FeedStyle
import app.content5.FeedTheme
import app.content5.Orientation
import app.presentation.SvgUrls
import timber.log.Timber
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import no.tv2.sumo.data.ai.dto.FeedApi
import no.tv2.sumo.data.ai.dto.FeedItemApi
import no.tv2.sumo.data.ai.dto.FeedItemNavTypeApi
import no.tv2.sumo.data.ai.dto.FeedItemTypeApi
import no.tv2.sumo.data.ai.dto.FeedTypeApi
import no.tv2.sumo.data.ai.dto.LayoutFormat
import no.tv2.sumo.data.ai.dto.LayoutName
import no.tv2.sumo.data.ai.dto.LayoutText
import no.tv2.sumo.data.ai.dto.ThemeName
import no.tv2.sumo.data.ai.dto.UrlTargetApi

class FeedCardHelper(
  private val contentMetadataHelper: AgeTextFormatter,
  private val configController: ConfigController,
  private val clock: Clock,
) {

  suspend fun mapFeedApiToFeed(
    feed: FeedApi,
    index: Int = 0,
  ): Feed {
    // first() suspends until configState emits, then uses that value.
    val configData = configController.configState.first()
    return toFeed(configData, feed, index)
  }

  suspend fun mapFeedsApiToFeeds(
    feeds: List<FeedApi>,
  ): List<Feed> {
    // The config is read once, so every feed in the list uses the same base URLs; index is the
    // feed's position in the list.
    val configData = configController.configState.first()
    return feeds.mapIndexed { index, feed -> toFeed(configData, feed, index) }
  }

  fun toFeed(
    configData: ConfigData,
    feedApi: FeedApi,
    index: Int,
  ): Feed {
    val logosBaseUrl = configData.logosBaseUrl
    val iconsBaseUrl = configData.iconsBaseUrl

    // Any other FeedTypeApi value falls back to DEFAULT.
    val type = when (feedApi.type) {
      FeedTypeApi.MY_LIST -> FeedType.MY_LIST
      FeedTypeApi.FAVOURITES_TEAMS -> FeedType.MY_LIST // Convert favourites teams to my list
      FeedTypeApi.CONTINUE_WATCHING -> FeedType.CONTINUE_WATCHING
      FeedTypeApi.DEFAULT -> FeedType.DEFAULT
      else -> FeedType.DEFAULT
    }

    // Without a style the feed uses LIST, landscape and visible text. Either way the remove icon
    // shows only for CONTINUE_WATCHING.
    val style = feedApi.style?.let {
      // This when is used as a value with no else, so a new LayoutName won't compile until it is
      // mapped here.
      val layout = when (it.layout.name) {
        LayoutName.PROMOTED -> FeedLayout.PROMOTED
        LayoutName.FULL_WIDTH -> FeedLayout.FULL_WIDTH
        LayoutName.FULL_WIDTH_PROMO -> FeedLayout.FULL_WIDTH_PROMO
        LayoutName.NEWS -> FeedLayout.NEWS
        LayoutName.BUTTONS -> FeedLayout.BUTTONS
        LayoutName.LIST_SMALL -> FeedLayout.LIST_SMALL
        LayoutName.LIST -> FeedLayout.LIST
        LayoutName.LIST_LARGE -> FeedLayout.LIST_LARGE
        LayoutName.LIST_EXTRALARGE -> FeedLayout.LIST_EXTRALARGE
      }
      // Same for ThemeName: every theme must have a branch.
      when (it.theme.name) {
        ThemeName.DEFAULT ->
          FeedStyle(
            layout = layout,
            theme = FeedTheme.DEFAULT,
            cardOrientation = when (it.layout.format) {
              LayoutFormat.LANDSCAPE -> Orientation.LANDSCAPE
              LayoutFormat.PORTRAIT -> Orientation.PORTRAIT
              // A DEFAULT format gives landscape cards, the same as when no style is sent.
              LayoutFormat.DEFAULT -> Orientation.LANDSCAPE
            },
            showCardText = it.layout.text != LayoutText.OFF,
            showRemoveIcon = type == FeedType.CONTINUE_WATCHING,
          )
      }
    } ?: FeedStyle(
      layout = FeedLayout.LIST,
      theme = FeedTheme.DEFAULT,
      cardOrientation = Orientation.LANDSCAPE,
      showCardText = true,
      showRemoveIcon = type == FeedType.CONTINUE_WATCHING,
    )

    // Nulls and UNKNOWN items are removed before indexing, but items dropped later still use up an
    // index, so cardIndex can have gaps. distinctBy keeps the first card for each cardKey.
    val cards = feedApi.items
      .orEmpty()
      .filterNotNull()
      .filter { it.type != FeedItemTypeApi.UNKNOWN }
      .mapIndexedNotNull { cardIndex, card ->
        try {
          card.toFeedCard(
            cardIndex,
            logosBaseUrl,
            iconsBaseUrl,
            style,
          )
        } catch (e: Exception) {
          // A failing item drops only its own card; the rest of the feed is still built.
          Timber.tag(TAG).e(e)
          null
        }
      }
      .distinctBy { it.cardKey }

    // lastFetch stays 0 when no card survived, instead of the current time. selfUri falls back to
    // the title when missing.
    return Feed(
      id = feedApi.id.orEmpty(),
      title = feedApi.title.orEmpty(),
      cards = cards,
      selfUri = feedApi.selfUri ?: feedApi.title.orEmpty(),
      lastFetch = if (cards.isEmpty()) 0L else clock.currentTimeMillis(),
      type = type,
      paginationSize = feedApi.paginationSize,
      total = feedApi.total,
      index = index,
      trackingInfo = feedApi.trackingInfo.orEmpty(),
      style = style,
      experiments = feedApi.experiments.orEmpty(),
    )
  }

  private fun FeedItemApi.toFeedCard(
    cardIndex: Int,
    logosBaseUrl: String,
    iconsBaseUrl: String,
    style: FeedStyle,
  ): FeedCard? {
    val cardMeta = meta?.let { contentMetadataHelper.buildMetadata(it) }
    val cardMetaShort = metaShort?.let { contentMetadataHelper.buildMetadata(it) }
    // An item needs a contentId, or a feedId when navType is `feed`
    if (contentId.isNullOrEmpty() && (feedId.isNullOrEmpty() || navType != FeedItemNavTypeApi.FEED)) {
      Timber.tag(TAG)
        .d("discard item $title with empty contentId or feedId (for nav=`feed`)")
      return null
    }
    return FeedCard(
      id = id.orEmpty(),
      index = cardIndex,
      tvasId = tvasId.orEmpty(),
      contentId = contentId.orEmpty(),
      feedId = feedId.orEmpty(),
      chapterId = chapter?.id.orEmpty(),
      title = title.orEmpty(),
      supportingTitle = "",
      titleOriginal = titleOriginal.orEmpty(),
      description = description.orEmpty(),
      meta = cardMeta,
      metaShort = cardMetaShort,
      age = age.orEmpty(),
      ageDescription = AgeTextFormatter.describeAge(contentMetadataHelper.textHelper, age.orEmpty()),
      branding = branding?.toImage(),
      navType = mapNavType(navType),
      favorite = favoriteItem?.toFavoriteItem(),
      navigationEnabled = false,
      hasFavorite = favoriteItem != null,
      hasAnalytics = hasAnalytics ?: false,
      hasDownloads = hasDownloads ?: false,
      isCached = false,
      eputGroup = "",
      logo = logo,
      logoUrl = logo?.let { SvgUrls.buildSvgUrl(logosBaseUrl, it) },
      progress = progress?.toProgress(),
      promoId = promoNode?.id,
      trackingInfo = trackingInfoV2,
      labels = labels?.let { toLabels(iconsBaseUrl, it) },
      style = style,
      player = player?.let { playerApi ->
        val assetId = playerApi.assetId?.toLongOrNull()
        // The start time is given in seconds
        val startTime = playerApi.startTime?.toDuration(DurationUnit.SECONDS)?.inWholeMilliseconds
        // There is no player unless assetId parses as a Long, even when startTime is set. A
        // startTime of 90 becomes 90000 ms.
        assetId?.let {
          FeedItemPlayer(
            assetId = it,
            startTime = startTime,
          )
        }
      },
      url = url,
      urlTarget = when (urlTarget) {
        // A null or unlisted target maps to UNKNOWN.
        UrlTargetApi.DISNEYPLUS -> ContentOrigin.DISNEYPLUS
        UrlTargetApi.WEB -> ContentOrigin.WEB
        UrlTargetApi.INTERNAL -> ContentOrigin.INTERNAL
        else -> ContentOrigin.UNKNOWN
      },
    )
  }

  companion object {
    const val TAG = "FeedCardHelper"
    fun mapNavType(navType: FeedItemNavTypeApi): ContentType {
      // There is no else branch, so a new FeedItemNavTypeApi value won't compile until it is
      // mapped.
      return when (navType) {
        FeedItemNavTypeApi.SERIES -> ContentType.SERIES
        FeedItemNavTypeApi.SPORT -> ContentType.SPORT
        FeedItemNavTypeApi.MOVIE -> ContentType.MOVIE
        FeedItemNavTypeApi.NEWS -> ContentType.NEWS
        FeedItemNavTypeApi.CHANNEL -> ContentType.CHANNEL
        FeedItemNavTypeApi.CLIP -> ContentType.CLIP
        FeedItemNavTypeApi.FRONTPAGE -> ContentType.FRONTPAGE
        FeedItemNavTypeApi.FEED -> ContentType.FEED
      }
    }
  }
}
