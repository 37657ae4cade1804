package state

import app.dialog2.DialogResult
import app.season.state.HeaderState

/**
 * State of the TV detail screen's header part.
 */
sealed class DetailState {
    object Loading : DetailState()

    data class Error(val error: DialogResult) : DetailState()

    /**
     * seasons is null for content without seasons; isLoading stays true while a refresh runs over
     * shown content.
     */
    data class Content(
        val header: HeaderState,
        val seasons: Seasons?,
        val isLoading: Boolean,
    ) : DetailState()

    /**
     * How the seasons part is laid out: live and movie content show only the seasons; the tabs are
     * shown when showSeasons is set, else the episode row gets episodesTitle as its header.
     */
    data class Seasons(
        val isLive: Boolean,
        val isMovie: Boolean,
        val showSeasons: Boolean,
        val episodesTitle: String,
    )
}
