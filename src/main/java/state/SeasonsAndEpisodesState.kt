package state

import app.season.state.ListItem2 as SeasonListItem

/**
 * The season tabs and the episode row of the TV detail screen. [selectedSeasonIndex] counts only
 * the Season items of [seasons].
 */
sealed class SeasonsAndEpisodesState {
    object Loading : SeasonsAndEpisodesState()

    data class Loaded(
        val seasons: List<SeasonListItem>,
        val selectedSeasonIndex: Int,
        val episodes: List<EpisodeListItem>,
    ) : SeasonsAndEpisodesState()
}
