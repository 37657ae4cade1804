/*
 * Connects Cast session lifecycle events to the app's asset-info updater, progress listener and
 * message callbacks. When a session starts or resumes, attach hands the session's remote media
 * client to both lazily fetched objects and registers each namespaced callback. When a session
 * ends or fails to start or resume, detach undoes that and pushes a Disconnected state to both
 * emitters. The other lifecycle callbacks do nothing, so a suspended session keeps its wiring.
 * Both attach and detach return early when the session has no remote media client.
 */
package cast.session

import app.di.simple.AssetInfoUpdater
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import app.cast2.MediaCastExtra
import dagger.Lazy
import app.di.providers.DownloadProgressListener
import app.cast3.CastMediaState
import app.cast3.AdState as CastProgressState

class CastSessionListener constructor(
    private val assetListener: Lazy<AssetInfoUpdater>,
    private val progressListener: Lazy<DownloadProgressListener>,
    val channelProvider: MediaCastExtra,
) : SessionManagerListener<CastSession> {

    /**
     * Keyed by namespace and applied on each attach, so an entry added after a session attaches
     * only takes effect on the next attach.
     */
    val messageCallbacks = mutableMapOf<String, Cast.MessageReceivedCallback>()

    fun attach(session: CastSession?) {

        val mediaClient = session?.remoteMediaClient ?: return

        val updater = assetListener.get()
        // The client is assigned before registering and emitting, so emitAssetInfo already runs
        // with this session's client set.
        updater.remoteMediaClient = mediaClient
        mediaClient.registerCallback(updater)
        updater.emitAssetInfo()

        // Progress updates are requested every 250 ms.
        val progress = progressListener.get()
        mediaClient.addProgressListener(progress, 250)
        progress.request = mediaClient

        for ((namespace, listener) in messageCallbacks) {
            session.setMessageReceivedCallbacks(namespace, listener)
        }

    }

    fun detach(session: CastSession?) {

        val mediaClient = session?.remoteMediaClient ?: return

        val updater = assetListener.get()
        // Unregistering comes before the Disconnected state is set, so this client's callbacks no
        // longer reach the updater afterwards.
        mediaClient.unregisterCallback(updater)
        updater.assetInfoEmitter.get().setState(CastMediaState.Disconnected)
        updater.remoteMediaClient = null

        val progress = progressListener.get()
        mediaClient.removeProgressListener(progress)
        progress.progressEmitter.get().emit(CastProgressState.Disconnected)
        progress.request = null

        for (namespace in messageCallbacks.keys) {
            session.removeMessageReceivedCallbacks(namespace)
        }

    }

    override fun onSessionEnded(castSession: CastSession, error: Int) {
        detach(castSession)
    }

    override fun onSessionEnding(castSession: CastSession) {
    }

    override fun onSessionResumeFailed(castSession: CastSession, error: Int) {
        detach(castSession)
    }

    override fun onSessionResumed(castSession: CastSession, wasSuspended: Boolean) {
        attach(castSession)
    }

    override fun onSessionResuming(castSession: CastSession, sessionId: String) {
    }

    override fun onSessionStartFailed(castSession: CastSession, error: Int) {
        detach(castSession)
    }

    override fun onSessionStarted(castSession: CastSession, sessionId: String) {
        attach(castSession)
    }

    override fun onSessionStarting(castSession: CastSession) {
    }

    override fun onSessionSuspended(castSession: CastSession, reason: Int) {
    }

}
