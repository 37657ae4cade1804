/*
 * Turns API feed objects into domain Feed objects, each with a resolved type, display style and a
 * list of cleaned-up cards. The two suspend entry points first wait for one config snapshot and
 * then pass it to toFeed, so every feed in a batch uses the same logo and icon base URLs. toFeed
 * settles the feed type, then the style, then builds the cards, and each card gets that feed's
 * style. Invalid items are dropped or logged without failing the whole feed.
 */
package ageinfo

import app.factory3.Clock
import app.config.ConfigController
import app.config.ConfigData
import app.controllers.toFavoriteItem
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
    // first() suspends until the config flow emits and takes only that one value, so later config
    // changes do not affect this call.
    val configData = configController.configState.first()
    return toFeed(configData, feed, index)
  }

  suspend fun mapFeedsApiToFeeds(
    feeds: List<FeedApi>,
  ): List<Feed> {
    val configData = configController.configState.first()
    // The list position becomes the feed's originalIndex, so the first feed gets 0, the second 1,
    // and so on.
    return feeds.mapIndexed { index, feed -> toFeed(configData, feed, index) }
  }

  fun toFeed(
    configData: ConfigData,
    feedApi: FeedApi,
    index: Int,
  ): Feed {
    val logosBaseUrl = configData.logosBaseUrl
    val iconsBaseUrl = configData.iconsBaseUrl

    // Any API type not listed here, including the else case, falls back to DEFAULT.
    val type = when (feedApi.type) {
      FeedTypeApi.MY_LIST -> FeedType.MY_LIST
      FeedTypeApi.FAVOURITES_TEAMS -> FeedType.MY_LIST // Convert favourites teams to my list
      FeedTypeApi.CONTINUE_WATCHING -> FeedType.CONTINUE_WATCHING
      FeedTypeApi.DEFAULT -> FeedType.DEFAULT
      else -> FeedType.DEFAULT
    }

    // When the API sends no styles, the fallback is a LIST layout in landscape with text shown. In
    // both branches showProgress is true only for continue-watching feeds, whatever the API style
    // says.
    val style = feedApi.styles?.let {
      // This when has no else branch, so the compiler forces every LayoutName value to be mapped
      // here.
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
      when (it.theme.name) {
        ThemeName.DEFAULT ->
          FeedStyle(
            type = layout,
            theme = FeedTheme.DEFAULT,
            feedFormat = when (it.layout.format) {
              LayoutFormat.LANDSCAPE -> Orientation.LANDSCAPE
              LayoutFormat.PORTRAIT -> Orientation.PORTRAIT
              // A DEFAULT format is treated the same as landscape.
              LayoutFormat.DEFAULT -> Orientation.LANDSCAPE
            },
            showText = it.layout.text != LayoutText.OFF,
            showProgress = type == FeedType.CONTINUE_WATCHING,
          )
      }
    } ?: FeedStyle(
      type = FeedLayout.LIST,
      theme = FeedTheme.DEFAULT,
      feedFormat = Orientation.LANDSCAPE,
      showText = true,
      showProgress = type == FeedType.CONTINUE_WATCHING,
    )

    // Null entries and UNKNOWN items are removed before indexing, so cardIndex counts only the
    // remaining items. For content [null, A, B], A gets 0 and B gets 1. distinctBy then keeps only
    // the first card for each cardKey.
    val cards = feedApi.content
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
          // A card that throws while mapping is logged and skipped, so one bad item does not lose
          // the rest of the feed.
          Timber.tag(TAG).e(e)
          null
        }
      }
      .distinctBy { it.cardKey }

    // timestamp stays 0 for a feed with no cards and is the clock time otherwise. selfUri falls
    // back to the title when the API gives none.
    return Feed(
      id = feedApi.id.orEmpty(),
      title = feedApi.title.orEmpty(),
      cards = cards,
      selfUri = feedApi.selfUri ?: feedApi.title.orEmpty(),
      timestamp = if (cards.isEmpty()) 0L else clock.currentTimeMillis(),
      type = type,
      paginationSize = feedApi.size,
      total = feedApi.total,
      originalIndex = index,
      trackingInfo = feedApi.trackingInfo.orEmpty(),
      feedStyle = style,
      experiments = feedApi.experiments.orEmpty(),
    )
  }

  private fun FeedItemApi.toFeedCard(
    cardIndex: Int,
    logosBaseUrl: String,
    iconsBaseUrl: String,
    style: FeedStyle,
  ): FeedCard? {
    // Meta texts are formatted only when present and stay null otherwise.
    val cardMeta = metaInfo?.let { contentMetadataHelper.getAgeText(it) }
    val cardMetaShort = metaInfoShort?.let { contentMetadataHelper.getAgeText(it) }
    // An item needs a contentId, or a feedId when navType is `feed`
    if (contentId.isNullOrEmpty() && (feedId.isNullOrEmpty() || nav != FeedItemNavTypeApi.FEED)) {
      Timber.tag(TAG)
        .d("discard item $title with empty contentId or feedId (for nav=`feed`)")
      // For example, an item with an empty contentId, feedId "x" and nav SERIES is dropped, but
      // the same item with nav FEED is kept.
      return null
    }
    // favorite always starts as false here, and favoritable only records whether the API sent
    // favorite data.
    return FeedCard(
      assetId = assetId.orEmpty(),
      originalIndex = cardIndex,
      categoryId = categoryId.orEmpty(),
      contentId = contentId.orEmpty(),
      feedId = feedId.orEmpty(),
      chapterId = chapter?.id.orEmpty(),
      title = title.orEmpty(),
      pretitle = pretitle.orEmpty(),
      originalTitle = originalTitle.orEmpty(),
      description = description.orEmpty(),
      meta = cardMeta,
      metaShort = cardMetaShort,
      age = age.orEmpty(),
      ageDescription = AgeTextFormatter.getAgeContentDescription(contentMetadataHelper.textHelper, age.orEmpty()),
      image = image?.toImage(),
      navType = mapNavType(nav),
      favoriteItem = favorite?.toFavoriteItem(),
      favorite = false,
      favoritable = favorite != null,
      autoplay = autoplay ?: false,
      downloadable = downloadable ?: false,
      live = broadcast?.live ?: false,
      publishDate = broadcast?.time.orEmpty(),
      branding = branding,
      brandingLogo = branding?.let { SvgUrls.buildSvgUrl(logosBaseUrl, it) },
      progress = progress?.toProgress(),
      promoId = promo?.id,
      track = track,
      labels = labels?.let { toLabels(iconsBaseUrl, it) },
      feedStyle = style,
      feedItemPlayer = player?.let { playerApi ->
        val assetId = playerApi.assetId?.toLongOrNull()
        // The start time is given in seconds
        val startTime = playerApi.timestampStart?.toDuration(DurationUnit.SECONDS)?.inWholeMilliseconds
        // No player is built unless assetId parses as a Long. A timestampStart of 90 becomes 90000
        // milliseconds, and a missing one stays null.
        assetId?.let {
          FeedItemPlayer(
            assetId = it,
            timestampStart = startTime,
          )
        }
      },
      url = url,
      urlTarget = when (urlTarget) {
        // Any other target, including null, maps to UNKNOWN.
        UrlTargetApi.DISNEYPLUS -> ContentOrigin.DISNEYPLUS
        UrlTargetApi.WEB -> ContentOrigin.WEB
        UrlTargetApi.INTERNAL -> ContentOrigin.INTERNAL
        else -> ContentOrigin.UNKNOWN
      },
    )
  }

  companion object {
    const val TAG = "FeedCardHelper"
    /**
     * No else branch here, so the compiler requires each new FeedItemNavTypeApi value to be
     * mapped.
     */
    fun mapNavType(navType: FeedItemNavTypeApi): ContentType {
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
