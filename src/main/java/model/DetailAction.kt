package model

import app.content5.Feed
import content.DetailButton
import content.FeedItem
import content.Rating

/**
 * What the user did on the phone detail screen; the fragment hands each to the view model.
 */
sealed class DetailAction {
    object TrailerClicked : DetailAction()
    object TrailerFinished : DetailAction()
    object FavoriteClicked : DetailAction()
    object ReminderClicked : DetailAction()
    object ShareClicked : DetailAction()
    object DownloadClicked : DetailAction()
    object DownloadStatusClicked : DetailAction()

    class PlayClicked : DetailAction()

    data class RatingChanged(val status: Rating.Status) : DetailAction()
    data class ButtonClicked(val button: DetailButton) : DetailAction()
    data class FeedItemClicked(val item: FeedItem) : DetailAction()
    data class FeedItemPlayClicked(val item: FeedItem) : DetailAction()
    data class FeedClicked(val feed: Feed) : DetailAction()
    data class EpisodeClicked(val episode: DetailItem.Episode) : DetailAction()
    data class EpisodeDownloadClicked(val episodeId: String) : DetailAction()
    data class SeasonSelected(val seasonId: String) : DetailAction()
}
