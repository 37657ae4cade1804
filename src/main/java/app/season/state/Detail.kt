/*
 * Bundles content with playback flags and an optional start position; videoContent is the content
 * cast to Show, or null.
 */
package app.season.state

import app.content5.Content

data class Detail(
    val content: Content,
    val playable: Boolean,
    val isUser: Boolean,
    val autoplay: Boolean,
    val startPositionSeconds: Long? = null
) {
    val videoContent: Content.Show?
        get() = content as? Content.Show
}
