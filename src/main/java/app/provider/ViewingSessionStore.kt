/*
 * Player controller that reports access status and resolves a session id lazily. start pushes
 * KICKED to both a buffer and a shared flow, and viewingSessionState exposes that shared flow. The
 * session id comes from a supplier set by attachPlayer and is cached after its first non-empty
 * result.
 */
package app.provider

import app.session.state.AccessStatus
import auth.usecases.ViewingSessionIdFunctionReference
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import relay.Buffer
import session3.PlayerController

class ViewingSessionStore : PlayerController {

    /**
     * No replay and one extra slot with DROP_OLDEST, so tryEmit never fails, but collectors that
     * subscribe after an emission never see it.
     */
    private val sessionState =
        MutableSharedFlow<AccessStatus>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

    private val events = Buffer<AccessStatus>()

    private var userIdProvider: () -> String = DefaultUserIdSupplier

    private var cachedUserId = ""

    override fun start() {
        events.accept(AccessStatus.KICKED)
        sessionState.tryEmit(AccessStatus.KICKED)
    }

    /**
     * While the supplier returns an empty string, nothing is cached and the supplier is called
     * again next time. Once an id is cached, suppliers set later by attachPlayer are not
     * consulted.
     */
    override fun getSessionId(): String {
        return with(cachedUserId) {
            ifEmpty {
                cachedUserId = userIdProvider()
                cachedUserId
            }
        }
    }

    override fun attachPlayer(provider: ViewingSessionIdFunctionReference) {
        userIdProvider = provider
    }

    override val viewingSessionState: Flow<AccessStatus>
        get() = sessionState

    private object DefaultUserIdSupplier : () -> String {
        override fun invoke(): String = ""
    }
}
