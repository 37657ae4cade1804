/*
 * Holds the token store behind session preferences and throttles encoding. The session id and
 * token writes go straight to the current store, which setProfile can replace with an
 * AuthCoordinator. getStoredValue returns an encoded value at most once per ten seconds and null
 * in between.
 */
package app.provider

import app.di.services.AuthCoordinator
import auth.token.TokenStore
import session3.SessionPreferences
import utils.BundleUtils

class ProfileAuth : SessionPreferences {

    private var lastTokenFetchTime = 0L

    private var handler: TokenStore = BundleUtils.defaultTokenStore

    override val sessionId: String?
        get() = handler.token

    override fun setToken(profileToken: String?) {
        handler.setToken(profileToken)
    }

    override fun setProfile(handler: AuthCoordinator) {
        this.handler = handler
    }

    /**
     * Synchronized so two callers cannot both pass the time check. For example, a call that
     * encodes at time T stamps T. A call at T+4000 sees a delta of 4000, not over 10000, and gets
     * null. A call at T+10001 encodes again.
     */
    @Synchronized
    override fun getStoredValue(input: String): String? {
        val currentTimeMs = System.currentTimeMillis()
        val delta = currentTimeMs - lastTokenFetchTime
        if (delta > CACHE_VALID_TIME_MS) {
            return handler.encode(input).also {
                lastTokenFetchTime = currentTimeMs
            }
        }
        return null
    }

    companion object {
        private const val CACHE_VALID_TIME_MS = 10000L
    }
}
