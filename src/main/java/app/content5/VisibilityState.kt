/*
 * Models hidden versus visible, where only the visible state also carries an enabled flag.
 */
package app.content5

sealed class VisibilityState {
    object Hidden : VisibilityState()
    data class Visible(val enabled: Boolean): VisibilityState()
}
