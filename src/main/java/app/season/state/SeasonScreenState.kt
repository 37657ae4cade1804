/*
 * The screen is Idle or Available; Available holds the chosen season, all seasons, an index,
 * detail rows, and download and header flags.
 */
package app.season.state

sealed class SeasonScreenState {
    object Idle : SeasonScreenState()
    data class Available(
        val season: SeasonListItem.Season,
        val seasons: List<SeasonListItem>,
        val seasonIndex: Int,
        val details: List<ListItem>,
        val downloadEnabled: Boolean,
        val useHeaders: Boolean
    ) : SeasonScreenState()
}
