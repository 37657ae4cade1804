package detailrows

import androidx.leanback.widget.Row
import state.EpisodeListItem

/**
 * Row of the TV detail screen with the episode to watch next; clicking it opens [episode].
 */
data class NextEpisodeRow(val episode: EpisodeListItem.Episode) : Row()
