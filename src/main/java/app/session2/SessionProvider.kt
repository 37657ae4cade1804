/*
 * Exposes an optional session channel and an optional namespace string.
 */
package app.session2

interface SessionProvider {
    fun getSession(): cast.viewmodel.SkipControlsChannel?
    val namespace: String?
}
