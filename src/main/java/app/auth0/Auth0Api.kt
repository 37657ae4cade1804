/*
 * Contract that Auth0ExtensionLibrary registers for other code to fetch; it extends BaseView, and
 * every suspending call except getUserInfo, authorize and logout returns a plain String.
 */
package app.auth0

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.libraries.BaseView
import auth.Auth0Token as AuthModel

/**
 * The suspend members must be called from a coroutine. reset and attach are plain calls.
 */
interface Auth0Api : BaseView {
    suspend fun createSession(code: String, callback: RefreshTokenCallback): String

    suspend fun refreshSession(token: String, key: String): String

    suspend fun getUserId(secret: String, key: String, type: String): String

    /**
     * The nullable result means callers must check for a missing Auth0Token.
     */
    suspend fun getUserInfo(): AuthModel?

    suspend fun authorize(client: Context, params: Map<String, String>)

    suspend fun logout(accessToken: String, client: String)

    fun reset()

    fun attach(auth0Activity: FragmentActivity)

    suspend fun exchangeCode(url: String, state: String): String

}
