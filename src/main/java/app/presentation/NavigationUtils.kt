package app.presentation

import app.content4.Content as ChannelContent
import app.content5.ContentOrigin
import app.content5.ContentType
import app.content5.FeedCard
import app.controllers.NavigationController
import logging.Logger
import app.content4.Content
import navigation3.NavigationUrl
import navigation2.NavigationAction
import navigation3.PlaybackTarget

fun FeedCard.navigate(navigationController: NavigationController, autoplay: Boolean = false) {
    // A non-numeric asset id becomes null, so a channel card then falls through to the later
    // branches.
    val assetId = assetId.toLongOrNull()
    // url is read once, so every branch uses the same value.
    val url = url
    when {
        // If the card is a channel card, open the channel by its asset id
        navType == ContentType.CHANNEL && assetId != null -> {
            navigationController.navigate(NavigationAction.LIVE, ChannelContent.ChannelByAssetId(assetId))
        }
        // If it's a feed, open the feed grid
        navType == ContentType.FEED -> {
            navigationController.feedGrid(feedId = feedId)
        }
        // If it's a front page, open its category
        navType == ContentType.FRONTPAGE -> {
            navigationController.category(categoryId)
        }
        // If this is a deeplink, use open deeplink from navigation controller
        urlTarget == ContentOrigin.DISNEYPLUS -> {
            // The first matching branch wins. When url is null this branch still matches, so no
            // later branch runs and nothing opens.
            url?.let { navigationController.openExternalApp(it) }
        }
        urlTarget == ContentOrigin.INTERNAL -> {
            url?.let { navigationController.openLink(NavigationUrl(it, false)) }
        }
        // Open external website
        urlTarget == ContentOrigin.WEB -> {
            // If we got an url, open the url
            url?.let { navigationController.openExternalBrowser(it) }
        }
        // Cards with a content id open that content
        contentId.isNotEmpty() -> {
            // Autoplay is on if either the caller or the card asks for it.
            navigationController.navigateToPage(PlaybackTarget.FeedTarget(contentId, autoplay || this.autoplay))
        }
        else -> contentKey.toLongOrNull()?.let {
            // Last resort. When contentKey is not numeric, nothing happens. The card counts as a
            // category when it has no asset id.
            Logger.tag("FeedCardExtension").info("Navigate to detail with legacy id: $it, isCategory: ${!hasAssetId}, title: $title")
            navigationController.navigateToPage(
                PlaybackTarget.IdAndTypeTarget(
                    it.toString(),
                    !hasAssetId,
                    autoPlay = autoplay || this.autoplay
                )
            )
        }
    }
}
