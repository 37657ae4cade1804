/*
 * Forwards cast progress callbacks to the tracker as AdState.Progress, flagging ad playback from
 * the assigned client.
 */
package app.di.providers

import com.google.android.gms.cast.framework.media.RemoteMediaClient
import app.cast3.AdState
import dagger.Lazy

class DownloadProgressListener(
        val progressEmitter: Lazy<DownloadProgressTracker>
) : RemoteMediaClient.ProgressListener {

    /**
     * Until a client is assigned, every update is emitted with the ad flag false.
     */
    var request : RemoteMediaClient? = null

    override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
        progressEmitter.get().emit(AdState.Progress(progressMs, durationMs, request?.isPlayingAd() == true))
    }
}
