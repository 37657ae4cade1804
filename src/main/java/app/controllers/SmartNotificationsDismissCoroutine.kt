package app.controllers

import kotlinx.coroutines.delay
import app.content4.Result

class SmartNotificationsDismissCoroutine(private val controller: SmartNotificationsController) {
    /**
     * Suspends for 2000 ms; cancellation during the delay leaves uiState unchanged.
     */
    suspend operator fun invoke() {
        // Hide the notification after a short delay
        delay(2000L)
        controller.uiState.value = Result.Empty
    }
}
