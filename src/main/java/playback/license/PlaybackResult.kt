package playback.license

import no.tv2.android.lib.data.sumo.playback.model.Playback
import process.result.ProcessCancelledException

/**
 * Sealed model which represents a playback result coming from sumo.
 */
sealed class PlaybackResult {

    /**
     * Indicates a successful playback result.
     * @property result resulting playback model from [Playback] retrieval
     * @property forDownload whether the final model was meant to be used in a download
     * offline context.
     */
    data class Success(
        val result: Playback,
        val forDownload: Boolean
    ) : PlaybackResult()

    /**
     * Indicates a playback result which is not valid.
     */
    data class Error(val result: ProcessCancelledException) : PlaybackResult()
}
