package media.playback

import androidx.lifecycle.LiveData
import app.feature.BaseViewModel
import app.valdatix.FenlaRoViewState

/**
 * ViewModel for controlling audio / video playback
 */
abstract class PlaybackController : BaseViewModel() {

    /**
     * Initiate playback
     */
    abstract fun play(source: String)

    /**
     * Pause playback
     */
    abstract fun pause()

    /**
     * Check if we are currently playing
     */
    abstract fun isPlaying(): Boolean

    /**
     * Set a new source
     */
    abstract fun setSource(source: String)

    /**
     * Get the current playback state
     */
    abstract fun getPlaybackState(): LiveData<FenlaRoViewState>

    companion object {
    }

}
