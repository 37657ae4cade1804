/*
 * Subtitle track marked as caption or not, with an optional language.
 */
package media

data class MediaSubtitleTrack(
    val isCaption: Boolean,
    val language: String?
)
