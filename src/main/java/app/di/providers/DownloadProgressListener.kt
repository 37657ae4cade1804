package app.di.providers

import com.google.android.gms.cast.framework.media.RemoteMediaClient
import app.cast3.AdState
import hf.a_2

class DownloadProgressListener(
        val progressEmitter: a_2<DownloadProgressTracker>
) : RemoteMediaClient.ProgressListener {

    var request : RemoteMediaClient? = null

    override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
        // The ad flag is false both when request is null and when it is not playing an ad.
        progressEmitter.get().emit(AdState.Progress(progressMs, durationMs, request?.isPlayingAd() == true))
    }
}
