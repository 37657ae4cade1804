/*
 * Models list rows as either a header or a season, each with a Long id.
 */
package app.season.state

sealed class SeasonListItem {
    abstract val id: Long

    /**
     * A header's id defaults to -1.
     */
    data class Header(
        override val id: Long = -1,
        val title: String,
    ) : SeasonListItem()

    data class Season(
        override val id: Long,
        val seasonNumber: Int,
        val totalSeasons: Int,
        val title: String,
        val seasonId: String,
        val numbered: Boolean,
        val downloadableSeason: Boolean,
        var selected: Boolean,
    ) : SeasonListItem()
}
