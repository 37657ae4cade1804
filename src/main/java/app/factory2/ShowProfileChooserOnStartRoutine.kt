/*
 * Switches the viewing session to the target profile when needed, then enables navigation on the
 * controller.
 */
package app.factory2

import app.user.state.UserProfileState.Logged as ActiveProfile
import player.settings.ViewBinder

class ShowProfileChooserOnStartRoutine(
    private val controller: StartupNavigationController,
    private val targetProfileName: String
) {

    suspend fun run() {
        val profileFlow = controller.authApi.getViewingSession()
        // Anything but a Logged profile fails this cast and throws, so navigation is not enabled.
        val result = ViewBinder.awaitFirst(profileFlow) as ActiveProfile
        val currentProfileId = result.profileId()

        if (currentProfileId == targetProfileName) {
            // User is already on the desired profile
            controller.enableNavigation()
        } else {
            // Need to switch profile
            controller.authApi.fetchTicket(targetProfileName)
            // Navigation is enabled only after fetchTicket returns.
            controller.enableNavigation()
        }
    }
}
