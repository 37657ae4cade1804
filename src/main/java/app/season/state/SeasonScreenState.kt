package app.season.state

/**
 * Sealed, so a when over every subclass is exhaustive without an else branch.
 */
sealed class SeasonScreenState {
    object Idle : SeasonScreenState()
    data class Available(
        val season: ListItem2.Season,
        val seasons: List<ListItem2>,
        val seasonIndex: Int,
        val details: List<ListItem>,
        val downloadEnabled: Boolean,
        val useHeaders: Boolean
    ) : SeasonScreenState()
}
