package app.di.providers

import app.cast.media.CastMediaClient
import app.cast3.AdState
import hf.a_2

class DownloadProgressListener(
        private val progressEmitter: a_2<DownloadProgressTracker>
) : CastMediaClient.ProgressListener {

    var request : app.cast.media.CastMediaClient? = null

    override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
        // The ad flag is false both when request is null and when it is not playing an ad.
        progressEmitter.get().emit(AdState.Progress(progressMs, durationMs, request?.isPlayingAd() == true))
    }
}
