/*
 * Either a logged-in state holding a username or a not-logged state carrying text.
 */
package app.ui.state

sealed class AuthState {

    data class Logged(val username: String) : AuthState()

    data class NotLogged(val text: String) : AuthState()

}
