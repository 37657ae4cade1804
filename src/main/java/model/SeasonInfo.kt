package model

/**
 * The season shown under the detail header: its title, its one-based number, and whether the
 * series has more seasons to choose from.
 */
data class SeasonInfo(
    val title: String,
    val number: Int,
    val hasMultipleSeasons: Boolean,
)
