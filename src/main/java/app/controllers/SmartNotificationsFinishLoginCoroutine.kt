/*
 * Starts the controller's notification fetch job after 500 ms when its last known profile state is
 * not Logged, and otherwise does nothing.
 */
package app.controllers

import app.content5.UserProfileState

class SmartNotificationsFinishLoginCoroutine(private val controller: SmartNotificationsController) {
    suspend operator fun invoke() {
        val lastProfileState = controller.lastProfileState
        if (lastProfileState != null && lastProfileState !is UserProfileState.Logged) {
            controller.startGetNotificationsJob(delayMs = 500)
        }
    }
}
