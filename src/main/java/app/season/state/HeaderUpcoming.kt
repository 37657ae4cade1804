/*
 * Pairs the availability start text with a live title for upcoming content.
 */
package app.season.state

data class HeaderUpcoming(
    val availableFrom: String,
    val liveTitle: String,
)
