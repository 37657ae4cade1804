/*
 * Tracks playback, and its derived flags test for LOADING, PLAYING or either one.
 */
package app.content4

enum class PlaybackState {
    IDLE, LOADING, PLAYING;

    val loading: Boolean get() = this == LOADING
    val playing: Boolean get() = this == PLAYING
    val loadingOrPlaying: Boolean get() = loading || playing
}
