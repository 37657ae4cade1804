package app.auth0

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.libraries.BaseView
import app.session.state.AppInfoProvider
import app.session.state.SessionState
import auth.Auth0Token as AuthModel

/**
 * The suspend members must be called from a coroutine. reset, attach and exchangeCode are plain
 * calls.
 */
interface Auth0Api : BaseView {
    suspend fun createSession(code: String, verifier: String): String

    suspend fun refreshSession(token: String, key: String): String

    suspend fun getUserId(secret: String, key: String, type: String): String

    suspend fun getUserInfo(): AuthModel

    suspend fun authorize(client: Context, params: Map<String, String>)

    suspend fun logout(accessToken: String, client: String)

    fun reset()

    fun attach(auth0Activity: FragmentActivity)

    fun exchangeCode(authHeader: String, appInfo: AppInfoProvider, sessionState: SessionState): Any?

}
