/*
 * Starts playback for a feed card, calling resolvingStarted on the view model before it resolves
 * and resolvingStopped after. It then picks one of three paths: resume from the card's start
 * timestamp, start over for live content, or resolve and play.
 */
package app.feeds

import app.content5.Content
import app.content5.FeedCard
import app.player.Playable

internal suspend fun autoplayContinuation(viewModel: CategoryFeedsViewModel, item: FeedCard, startPosition: Long) {
    viewModel.resolvingStarted(item)
    val timestampStart = item.feedItemPlayer?.timestampStart
    // A card with a start timestamp skips the content lookup entirely.
    if (timestampStart != null) {
        viewModel.playerLoader.resolveStartOverAndPlay(startPosition, timestampStart)
    } else {
        val content: Content? = viewModel.contentUseCase.getContentSafely(item.contentId)
        // Only content whose player is flagged live goes to startOver. A null lookup result falls
        // through to resolveAndPlay with content set to null.
        if (content?.player?.live == true) {
            val liveEvent = Playable.LiveEvent(
                assetId = startPosition,
                title = item.title,
                imageUrl = item.image?.src,
            )

            viewModel.navigator.startOver(liveEvent)
        } else {
            viewModel.playerLoader.resolveAndPlay(
                startPosition = startPosition,
                contentId = item.contentId,
                chapterId = item.chapterIdAsLong,
                autoplay = item.autoplay,
                content = content,
            )
        }
    }
    viewModel.resolvingStopped()
}
