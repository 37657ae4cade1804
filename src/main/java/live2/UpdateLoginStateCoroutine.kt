/*
 * Stores a new login state on the controller, then either reports the logged-out state or starts a
 * fetch for a logged-in profile. Any other state is only stored.
 */
package live2

import app.content5.UserProfileState

internal class UpdateLoginStateCoroutine(
    private val controller: DefaultMyListController,
    private val state: UserProfileState
) {
    suspend operator fun invoke() {
        controller.loginState = state
        if (state == UserProfileState.LoggedOut) {
            controller.notifyNotLogged()
        } else if (state is UserProfileState.Logged) {
            controller.fetch(state)
        }
    }
}
