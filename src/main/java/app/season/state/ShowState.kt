/*
 * Groups display flags and season titles into one immutable value.
 */
package app.season.state

data class ShowState(
    val showNews: Boolean,
    val showEvent: Boolean,
    val seasonsTitle: String,
    val uniqueSeasonTitle: String,
    val hasSeasons: Boolean
)
