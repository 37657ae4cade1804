package cast.session

import app.di.simple.AssetInfoUpdater
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import app.cast2.MediaCastExtra
import javax.inject.Provider
import app.di.providers.DownloadProgressListener
import app.cast3.CastMediaState
import state.CastProgressState

class CastSessionListener constructor(
    private val assetListener: Provider<AssetInfoUpdater>,
    private val progressListener: Provider<DownloadProgressListener>,
    private val extras: MediaCastExtra,
) : SessionManagerListener<CastSession> {

    private val trackSettings = mutableMapOf<String, Cast.MessageReceivedCallback>()

    private fun attachSession(session: CastSession?) {

        // A session without a remote media client is ignored and nothing is registered.
        val mediaClient = session?.remoteMediaClient ?: return

        val updater = assetListener.get()
        updater.remoteMediaClient = mediaClient
        mediaClient.registerCallback(updater)
        updater.update()

        // Progress updates are requested every 250 ms.
        val progress = progressListener.get()
        mediaClient.addProgressListener(progress, 250)
        progress.remoteMediaClient = mediaClient

        // Every stored namespace callback is registered again on each start or resume.
        for ((namespace, listener) in trackSettings) {
            session.setMessageReceivedCallbacks(namespace, listener)
        }

    }

    private fun detachSession(session: CastSession?) {

        // Without a remote media client nothing is unregistered and no Disconnected state is
        // reported.
        val mediaClient = session?.remoteMediaClient ?: return

        val updater = assetListener.get()
        mediaClient.unregisterCallback(updater)
        // Disconnected is reported while the updater still holds the client; the reference is
        // cleared after.
        updater.stateListener.get().onStateChanged(CastMediaState.Disconnected)
        updater.remoteMediaClient = null

        val progress = progressListener.get()
        mediaClient.removeProgressListener(progress)
        progress.stateListener.get().onStateChanged(CastProgressState.Disconnected)
        progress.remoteMediaClient = null

        for (namespace in trackSettings.keys) {
            session.removeMessageReceivedCallbacks(namespace)
        }

    }

    /**
     * Ending, failed resume and failed start all detach the same way.
     */
    override fun onSessionEnded(castSession: CastSession, error: Int) {
        detachSession(castSession)
    }

    override fun onSessionEnding(castSession: CastSession) {
    }

    override fun onSessionResumeFailed(castSession: CastSession, error: Int) {
        detachSession(castSession)
    }

    override fun onSessionResumed(castSession: CastSession, wasSuspended: Boolean) {
        attachSession(castSession)
    }

    override fun onSessionResuming(castSession: CastSession, sessionId: String) {
    }

    override fun onSessionStartFailed(castSession: CastSession, error: Int) {
        detachSession(castSession)
    }

    override fun onSessionStarted(castSession: CastSession, sessionId: String) {
        attachSession(castSession)
    }

    override fun onSessionStarting(castSession: CastSession) {
    }

    /**
     * Suspension keeps callbacks and listeners in place; onSessionResumed attaches again.
     */
    override fun onSessionSuspended(castSession: CastSession, reason: Int) {
    }

}
