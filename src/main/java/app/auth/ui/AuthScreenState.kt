package app.auth.ui

/**
 * Shared state contract for auth screens: title, close icon, close button, up button.
 */
interface AuthScreenState {
    fun getTitleRes(): Int

    fun getCloseIconRes(): Int

    fun clearState()
    fun isCloseButtonVisible(): Boolean
    fun isHomeAsUpEnabled(): Boolean
}
