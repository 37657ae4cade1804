/*
 * Contract for session storage: the current session id, setters for token and profile, and lookup
 * of stored strings by key.
 */
package session3

import app.di.services.AuthCoordinator

interface SessionPreferences {
    val sessionId: String?
    fun setToken(value: String?)
    fun setProfile(profile: AuthCoordinator)
    fun getStoredValue(key: String): String?
}
