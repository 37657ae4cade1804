package seasons

import app.content5.Content
import app.season.state.SeasonListItem

/**
 * Builds the season picker of a show: every season as a row, with the current one selected.
 * Numeric season titles read as "[seasonLabel] 3"; other titles are shown as they are.
 * Returns the selected row and all rows.
 */
fun Content.Show.toSeasonPicker(seasonLabel: String): Pair<SeasonListItem.Season, List<SeasonListItem>> {
    val rows = seasons.mapIndexed { index, season ->
        val numbered = season.titleIsNumeric.value
        SeasonListItem.Season(
            id = index.toLong(),
            seasonNumber = index + 1,
            totalSeasons = seasons.size,
            title = if (numbered) "$seasonLabel ${season.title}" else season.title,
            seasonId = season.id,
            numbered = numbered,
            downloadableSeason = season.allFinished,
            selected = index == seasonIndex,
        )
    }
    return rows[seasonIndex] to rows
}
