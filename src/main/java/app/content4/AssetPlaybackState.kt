/*
 * Pairs a content id with a playback state; EMPTY uses an empty id and IDLE.
 */
package app.content4

internal data class AssetPlaybackState(
    val contentId: String,
    val playbackState: PlaybackState
) {
    companion object {
        val EMPTY = AssetPlaybackState("", PlaybackState.IDLE)
    }
}
