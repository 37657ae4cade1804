/*
 * Cast access contract: session and context as star-projected state flows, message callbacks, an
 * optional session manager and playback state.
 */
package app.cast2

import app.auth2.AuthRouter
import cast.session2.CastSessionManager
import com.google.android.gms.cast.Cast
import kotlinx.coroutines.flow.StateFlow
import no.PlaybackState

interface CastApi : AuthRouter {
    val castSession: StateFlow<*>
    val castSessionManager: CastSessionManager?
    val messageCallbacks: Collection<Cast.MessageReceivedCallback>
    val castContext: StateFlow<*>
    /**
     * Overrides the inherited flow with a StateFlow of PlaybackState.
     */
    override val flow: StateFlow<PlaybackState>
}
