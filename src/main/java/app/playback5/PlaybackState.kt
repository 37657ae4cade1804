/*
 * Models playback as immutable states: a video, an ad, or the initialising object, each with a
 * PlaybackType and a paused flag. asVideo and asAd convert any state to the requested kind and
 * keep the paused flag. None of the shown subclasses returns null from them. setPaused returns a
 * new state instead of changing the current one.
 */
package app.playback5

sealed class PlaybackState {

    abstract val paused: Boolean

    abstract val type: PlaybackType

    abstract fun asVideo(): VideoPlayback?

    abstract fun asAd(): AdPlayback?

    abstract fun setPaused(paused: Boolean): PlaybackState

    data class VideoPlayback(
        override val paused: Boolean
    ) : PlaybackState() {

        override val type = PlaybackType.VIDEO

        override fun asVideo(): VideoPlayback? {
            return this
        }
        override fun asAd(): AdPlayback? {
            // Builds a new AdPlayback with the same paused flag; for example,
            // VideoPlayback(true).asAd() equals AdPlayback(true).
            return AdPlayback(paused)
        }

        override fun setPaused(paused: Boolean): PlaybackState {
            return copy(paused = paused)
        }
    }

    data class AdPlayback(
        override val paused: Boolean = false
    ) : PlaybackState() {

        override val type = PlaybackType.AD

        override fun asVideo(): VideoPlayback? {
            return VideoPlayback(
                paused = paused
            )
        }

        override fun asAd(): AdPlayback? {
            return this
        }

        override fun setPaused(paused: Boolean): PlaybackState {
            return this.copy(paused = paused)
        }
    }

    object InitialisingPlayback : PlaybackState() {

        /**
         * Always false, so converting the initialising state always yields an unpaused video or ad
         * state.
         */
        override val paused: Boolean = false
        override val type = PlaybackType.INITIALISING

        override fun asVideo(): VideoPlayback? {
            return VideoPlayback(
                paused = paused
            )
        }

        override fun asAd(): AdPlayback? {
            return AdPlayback(
                paused = paused
            )
        }

        /**
         * Leaves the initialising state for video; for example,
         * InitialisingPlayback.setPaused(true) gives VideoPlayback(paused = true).
         */
        override fun setPaused(paused: Boolean): PlaybackState {
            return VideoPlayback(paused = paused)
        }
    }

    enum class PlaybackType {
        VIDEO,
        AD,
        INITIALISING
    }
}
