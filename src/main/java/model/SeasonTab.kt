package model

/**
 * A tab of the season selector on the phone detail screen.
 */
sealed class SeasonTab {
    data class Season(val id: String) : SeasonTab()
}
