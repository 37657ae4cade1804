package state

import app.season.state.ListItem
import model.AssetList
import model.ContentItem
import model.RatingInfo

/**
 * What the user did on the TV detail screen; the fragment hands each to the view model.
 */
sealed class DetailAction {
    object InfoClicked : DetailAction()
    object SecondaryActionClicked : DetailAction()
    object TrailerEnded : DetailAction()
    object ReloadEpisodes : DetailAction()
    object LoadMoreEpisodes : DetailAction()
    object LoadMoreRows : DetailAction()

    class Play : DetailAction()

    data class ItemClicked(val item: ContentItem) : DetailAction()
    data class ListItemClicked(val item: ListItem) : DetailAction()
    data class LoadMoreListItems(val list: AssetList) : DetailAction()
    data class EpisodeClicked(val episode: EpisodeListItem.Episode) : DetailAction()
    data class SeasonSelected(val seasonId: String) : DetailAction()
    data class Rate(val rating: RatingInfo.Rating) : DetailAction()
    data class LinkClicked(val target: String) : DetailAction()
}
