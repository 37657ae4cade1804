package no.tv2.android.ai.detail.entities

/**
 * An entry of a show's season selector: a selectable season, or a label heading a group of seasons.
 * Entries are matched by [id] and compared by content.
 */
sealed class SeasonItem {
    abstract val id: String

    data class Season(
        override val id: String,
        val seasonId: String,
        val title: String,
        /** 1-based position of the season among [totalSeasons]. */
        val seasonNumber: Int,
        val totalSeasons: Int,
        /** True when the title is just the season number, so it is not read out twice. */
        val numbered: Boolean,
        val selected: Boolean,
    ) : SeasonItem()

    data class Header(
        override val id: String,
        val title: String,
    ) : SeasonItem()
}
