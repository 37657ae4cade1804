package app.auth.ui

/**
 * Shared state contract for auth screens: title, close icon, loading, enabled.
 */
interface AuthScreenState {
    fun getTitleRes(): Int

    fun getCloseIconRes(): Int

    fun clearState()
    fun isLoading(): Boolean
    fun isEnabled(): Boolean
}
