/*
 * Immutable label and value string pair, compared by both fields through data class equality.
 */
package app.tv.settings

data class TvSetting(
    val label: String,
    val value: String
)
