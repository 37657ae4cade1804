/*
 * Holds a content id, optional show and season ids (null by default), a title and an image.
 */
package app.content4

data class DownloadAssetMetadata(
    val contentId: String,
    val contentShowId: String? = null,
    val contentShowSeasonId: String? = null,
    val title: String,
    val image: String
)
