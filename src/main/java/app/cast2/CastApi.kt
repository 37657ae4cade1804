package app.cast2

import app.auth2.AuthRouter
import cast.session2.CastSessionManager
import com.google.android.gms.cast.Cast
import kotlinx.coroutines.flow.StateFlow as r0_2
import no.PlaybackState

/**
 * MediaCastPlayerLibrary.initialize registers the built api under this interface.
 */
interface CastApi : AuthRouter {
    val castSession: r0_2<*>
    val castSessionManager: CastSessionManager?
    val messageCallbacks: Collection<Cast.MessageReceivedCallback>
    val castContext: r0_2<*>
    override val flow: r0_2<PlaybackState>
}
