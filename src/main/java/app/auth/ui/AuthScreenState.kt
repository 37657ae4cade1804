package app.auth.ui

/**
 * Shared state contract for auth screens: title, message, loading, enabled.
 */
interface AuthScreenState {
    fun getTitleRes(): Int

    fun getMessageRes(): Int

    fun clearState()
    fun isLoading(): Boolean
    fun isEnabled(): Boolean
}
