/*
 * Turns Auth0 user info into bearer headers and handles recovery when a header is rejected. The
 * token getter, validHeader and encode each call auth0Api.getUserInfo() and pass its token through
 * buildAuthHeader. buildAuthHeader appends the profile token that setToken saved in
 * profileTokenStore's preferences under "auth_profile". token, isValidHeader and encode block the
 * calling thread with runBlocking, while validHeader, validToken and startFlow suspend or run
 * inside an Rx Maybe. encode reports each outcome to the optional errorReporter and, when no
 * header can be built, re-requests the user state.
 */
package app.di.services

import app.auth0.Auth0Api
import app.callback.ErrorView
import app.user.UserController
import auth.token.TokenStore
import cache.AuthenticationStorage
import javax.inject.Inject
import dagger.Lazy
import io.reactivex.rxjava3.core.Maybe
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx3.rxMaybe
import logging.Logger2
import session2.SessionException

/**
 * Builds auth0 bearer headers, appending the stored profile token when one is present.
 */
class AuthCoordinator @Inject constructor(
    val profileTokenStore: AuthenticationStorage,
    auth0Provider: Lazy<Auth0Api>,
    private val userController: Lazy<UserController>,
    private val errorReporter: ErrorView?
) : TokenStore {

    /**
     * The Auth0Api is resolved from the Dagger Lazy only on first access, so injecting this class
     * does not create it.
     */
    val auth0Api by lazy {
        auth0Provider.get()
    }

    /**
     * Blocks the caller until getUserInfo returns, and is null when there is no user info or it
     * has no token.
     */
    override val token
        get() = runBlocking {
            auth0Api.getUserInfo()
        }?.token?.buildAuthHeader()

    /**
     * Storing null leaves no profile under the key, so later headers carry no "~" suffix.
     */
    override fun setToken(profileToken: String?) {
        profileTokenStore.preferences.edit().putString("auth_profile", profileToken).apply()
    }

    /**
     * Worked example: with token "abc" and stored profile "p1" this gives "Bearer abc~p1", and
     * with no stored profile it gives "Bearer abc".
     */
    private fun String.buildAuthHeader() =
        profileTokenStore.preferences.getString("auth_profile", null)?.run {
            "~$this"
        }.orEmpty().let { profile ->
            "Bearer $this$profile"
        }

    suspend fun validHeader() =
        auth0Api.getUserInfo()?.token?.buildAuthHeader()

    /**
     * Strips the scheme, so "Bearer abc~p1" becomes "abc~p1", and the profile suffix stays.
     */
    suspend fun validToken() =
        validHeader()?.replace("Bearer ", "")

    /**
     * First step of the user session: emits the current auth header, or completes empty when no
     * credentials are stored (a logged-out start, e.g. after the Auth0 login was reset).
     */
    fun startFlow(): Maybe<String> = rxMaybe {
        validHeader()
    }

    /**
     * buildAuthHeader always prepends "Bearer ", so this is false only when getUserInfo or its
     * token is null.
     */
    fun isValidHeader(): Boolean = runBlocking {
        !validHeader().isNullOrEmpty()
    }

    override fun encode(revokedToken: String): String? {
        val newHeader = when (val newToken = runBlocking { auth0Api.getUserInfo() }) {
            null -> {
                val message = "New token is null when trying to re-auth"
                errorReporter?.onError(SessionException(message))
                null
            }
            else -> {
                // revokedToken is the rejected header, for example "Bearer abc~p1", so a fresh
                // token "abc" matches and is treated as unchanged; auth0Api is then reset and no
                // header is returned.
                if (revokedToken.contains(newToken.token)) {
                    val message = "New token is the same when trying to re-auth, expiration ${newToken.expiresAt}"
                    errorReporter?.onError(SessionException(message))
                    auth0Api.reset()
                    null
                } else {
                    // This path also reports to errorReporter before returning the rebuilt header.
                    val message = "New token should be valid, expiration ${newToken.expiresAt}"
                    errorReporter?.onError(SessionException(message))
                    newToken.token.buildAuthHeader()
                }
            }
        }
        if (newHeader == null) {
            Logger2.e("Could not recover from unauthorised. Clearing storage.")
            // Runs getUserState by subscribing without handlers, so its emissions are discarded.
            userController.get().getUserState().subscribe()
        }
        return newHeader
    }
}
