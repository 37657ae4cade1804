/*
 * Either no redirect or Enabled with two flags, where discardHomeRedirect defaults to false.
 */
package app.ui.state

sealed class RedirectState {

    object RedirectNone : RedirectState()

    data class Enabled(val isAllente: Boolean, val discardHomeRedirect: Boolean = false) : RedirectState()

}
