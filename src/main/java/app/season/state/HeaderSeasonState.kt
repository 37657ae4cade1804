/*
 * Season header state: either Empty, or Valid with the chosen season, its index, all seasons and
 * details.
 */
package app.season.state

sealed class HeaderSeasonState {
    object Empty : HeaderSeasonState()
    data class Valid(
        val season: SeasonListItem.Season,
        val seasons: List<SeasonListItem>,
        val seasonIndex: Int,
        val details: List<ListItem>,
    ) : HeaderSeasonState()
}
