/*
 * Carries playback details for one item; progress, button text and url may be null.
 */
package app.content5

data class ContentPlayer(
    val contentId: String,
    val assetId: String,
    val title: String,
    val live: Boolean,
    val availableFrom: String,
    val progress: Progress?,
    val playerButtonText: String?,
    val url: String?
)
