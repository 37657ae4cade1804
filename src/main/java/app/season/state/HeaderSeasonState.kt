package app.season.state

/**
 * Empty is a singleton object, so one shared instance stands for every empty season state.
 */
sealed class HeaderSeasonState {
    object Empty : HeaderSeasonState()
    data class Valid(
        val season: ListItem2.Season,
        val seasons: List<ListItem2>,
        val seasonIndex: Int,
        val details: List<ListItem>,
    ) : HeaderSeasonState()
}
