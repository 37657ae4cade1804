/*
 * Declares an abstract base, extending BaseViewModel, for the login flows: portal, auth code and
 * remote portal logins each return a Flow of LoginState. Both import aliases name that same
 * LoginState type. The suspend functions return a Result wrapping a String. The nested exception
 * types let failures carry a wrapped cause or a fixed message.
 */
package auth.login

import android.content.Context
import app.feature.BaseViewModel
import app.login.state.LoginState as RemoteLoginState
import auth.DeviceActivation
import app.login.state.LoginState as Authentication
import kotlinx.coroutines.flow.Flow

abstract class AuthRepository : BaseViewModel() {

    /**
     * Wraps any underlying failure as its cause, so callers can catch one type.
     */
    class AuthException(cause: Throwable) : Throwable(cause)
    /**
     * Singleton instances, so callers can compare failures by identity.
     */
    object AuthorizationFailedException : IllegalStateException("Authorization unsuccessful")
    object ProfileUnavailableException : IllegalStateException("Profile information not available")

    abstract fun loginWithPortal(
        context: Context,
        callbackParams: Map<String, String?> = mapOf()
    ): Flow<Authentication>

    abstract fun loginWithAuthCode(
        code: String,
        deviceId: String? = null
    ): Flow<Authentication>

    abstract fun loginWithRemotePortal(portalUrl: String? = null): Flow<RemoteLoginState>

    abstract suspend fun exchangeAuthCode(code: String?): Result<String>
    abstract suspend fun awaitRemoteLogin(code: String?): Result<String>
}
