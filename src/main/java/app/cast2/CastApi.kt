package app.cast2

import app.auth2.AuthRouter
import cast.session2.CastSessionManager
import cast.internal.e_2
import kotlinx.coroutines.flow.StateFlow as r0_2

/**
 * MediaCastPlayerLibrary.initialize registers the built api under this interface.
 */
interface CastApi : AuthRouter {
    val castSession: r0_2<*>
    val castSessionManager: CastSessionManager
    val messageCallbacks: Collection<e_2.d_2>
    val castContext: r0_2<*>
}
