/*
 * Tracks the current Cast RemoteMediaClient by listening to the Cast session manager. A session
 * that starts or resumes sets the client, and a session that ends or is suspended clears it. Each
 * change starts or stops the CastLifecycle entries in its set. When a client arrives and the
 * controller holds an Active state whose playback has not started, that playback is loaded on the
 * receiver. A companion function turns CastCustomData into a JSONObject.
 */
package cast.session2

import app.cast2.CastLifecycle
import app.repository.CastController
import app.repository.CastController.CastState.Active as ActiveState
import cast.data.CastCustomData
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import org.json.JSONObject
import logging.Logger
import media.playback.events.PlayerEvent
import java.util.concurrent.CopyOnWriteArraySet

class CastSessionManager(

    castContextHolder: CastContext?,

    val castController: CastController,

    ) {

    private val listeners: CopyOnWriteArraySet<CastLifecycle> = CopyOnWriteArraySet()

    var currentSession: RemoteMediaClient? = null
        private set

    /**
     * Without a CastContext or its session manager, no listener is added and currentSession stays
     * null.
     */
    init {

        castContextHolder?.let { holder ->

            holder.sessionManager?.let { sessionManager ->

                @Suppress("UNCHECKED_CAST")
                sessionManager.addSessionManagerListener(

                    object : SessionManagerListener<CastSession> {

                        override fun onSessionEnded(castSession: CastSession, statusCode: Int) {

                            setCurrentSession(null)
                        }

                        override fun onSessionEnding(castSession: CastSession) = Unit

                        override fun onSessionResumeFailed(castSession: CastSession, statusCode: Int) {

                            Logger.log("MediaCastSession", "Session resume failed. Error code $statusCode: statusCode")
                        }

                        override fun onSessionResumed(castSession: CastSession, wasSuspended: Boolean) {

                            setCurrentSession(castSession.remoteMediaClient)
                        }

                        override fun onSessionResuming(castSession: CastSession, sessionId: String) = Unit

                        override fun onSessionStartFailed(castSession: CastSession, statusCode: Int) {

                            Logger.log("MediaCastSession", "Session start failed. Error code $statusCode: statusCode")
                        }

                        override fun onSessionStarted(castSession: CastSession, sessionId: String) {

                            setCurrentSession(castSession.remoteMediaClient)
                        }

                        override fun onSessionStarting(castSession: CastSession) = Unit

                        override fun onSessionSuspended(castSession: CastSession, reason: Int) {

                            setCurrentSession(null)
                        }

                    } as SessionManagerListener<Session>)

                // Picks up a session that is already connected at construction, or null if there
                // is none.
                setCurrentSession(sessionManager.currentCastSession?.remoteMediaClient)
            }
        }
    }

    /**
     * Does nothing while no session is current.
     */
    fun seek(position: Long) {

        currentSession?.seek(MediaSeekOptions.Builder().setPosition(position).build())
    }

    fun setCurrentSession(current: RemoteMediaClient?) {

        // Identity check: passing the same client or null twice does nothing, so the listeners are
        // not started or stopped a second time.
        if (currentSession === current) return

        currentSession = current

        if (current != null) {

            // Load the pending playback once a session is connected
            castController.state
                .let { state -> if (state is ActiveState && !state.playbackStarted) state else null }
                ?.apply {
                    // Set before loading, so a later reconnect with the same Active state does not
                    // load it again.
                    playbackStarted = true

                    castController.apply {

                        // Resumes from the cached content position, or from 0 when no Position
                        // event is cached.
                        loadPlayback(
                            playbackData,
                            playedItemIndex,
                            playerEvents.eventCache.get<PlayerEvent.Position>(PlayerEvent.Position)?.contentPosition ?: 0L,
                        )
                    }
                }

            listeners.forEach { it.start() }

        } else {

            // Reached only when the client changes to null from a non-null value.
            listeners.forEach { it.stop() }
        }
    }

    companion object {

        /**
         * Other values are put as they are.
         */
        fun toCastBundle(custom: CastCustomData): JSONObject {

            // Each entry is copied in map order, and an existing key in the JSONObject is
            // overwritten.
            return JSONObject().apply {

                custom.items.forEach { entry ->

                    val (key, value) = entry

                    // Nested data recurses, so {a: CastCustomData({b: 1})} becomes {"a":{"b":1}}.
                    when (value) {

                        is CastCustomData -> put(key, toCastBundle(value))

                        else -> put(key, value)

                    }
                }
            }
        }
    }
}
