/*
 * Pairs a content id with a Float downloaded progress value.
 */
package app.season.state

data class UnfinishedPlaybackDialogNotification(
    val contentId: String,
    val downloadedProgress: Float
)
