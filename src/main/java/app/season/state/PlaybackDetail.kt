package app.season.state

import app.content5.Content

/**
 * The loaded content of a detail screen and how it may be played: by a logged-in user, with
 * autoplay, from a start position in seconds.
 */
data class PlaybackDetail(
    val content: Content,
    val isPlayable: Boolean,
    val isUser: Boolean,
    val autoplay: Boolean,
    val startPositionSeconds: Long?,
) {
    /**
     * The content when it is a show with seasons, else null.
     */
    val seasonShow: Content.Show?
        get() = content as? Content.Show
}
