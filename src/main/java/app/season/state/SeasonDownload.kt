/*
 * Describes a season download option by its enabled flag, number and title.
 */
package app.season.state

data class SeasonDownload(
    val enabled: Boolean,
    val number: Int,
    val title: String,
)
