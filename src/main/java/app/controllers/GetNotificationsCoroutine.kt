/*
 * Waits initialDelay, fetches a smart notification and shows it in one way: as slides, as a
 * takeover, as an overlay, or as a regular message through uiState. Each path through the try
 * block ends by calling startGetNotificationsJob, so polling goes on using the server's refresh
 * interval. On a failure it uses a fallback delay instead. Cancellation is rethrown, so a
 * cancelled job does not schedule another run.
 */
package app.controllers

import app.content4.LayoutType
import app.content4.NotificationType
import app.content4.Result
import app.content5.UserProfileState
import navigation2.NavigationAction
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import l40.a_2

internal suspend fun SmartNotificationsController.getNotificationsCoroutine(initialDelay: Long) {

    delay(initialDelay)

    try {
        // The started flag is passed in here and is reset to false below when no notification
        // arrives for a logged-in user.
        val response = getSmartNotificationsUseCase.getNotification(started)
        val smartNotification = response.smartNotification
        if (smartNotification != null) {
            textJob?.cancel()
            textJob = null
            // Slides are checked first whatever the type, so a takeover with LAYOUT_SLIDES
            // navigates to slides; if no branch matches, uiState is left as it was.
            when {
                smartNotification.layout == LayoutType.LAYOUT_SLIDES -> {
                    uiState.value = Result.Empty
                    val slidesNavigation = toNavigationSlides(smartNotification)
                    // When no slides navigation can be built, the state is still cleared but
                    // nothing is shown.
                    slidesNavigation?.let {
                        navigationController.navigate(NavigationAction.NOTIFICATION_SLIDES, it)
                    }
                }

                smartNotification.type == NotificationType.TYPE_TAKEOVER && smartNotification.layout == LayoutType.LAYOUT_CONTENT -> {
                    uiState.value = Result.Empty
                    navigationController.showNotificationTakeover(toNavigationNotification(smartNotification))
                }

                smartNotification.type == NotificationType.TYPE_OVERLAY && smartNotification.layout == LayoutType.LAYOUT_CONTENT -> {
                    uiState.value = Result.Empty
                    navigationController.notification(toNavigationNotification(smartNotification))
                }

                smartNotification.type == NotificationType.TYPE_REGULAR -> {
                    navigationController.dismissNotification()
                    uiState.value = Result.Message(smartNotification)
                }
            }
        } else {
            navigationController.dismissNotification()
            uiState.value = Result.Empty
            // Only a logged-in profile resets started; other profiles keep its current value.
            if (lastProfileState is UserProfileState.Logged) {
                started = false
            }
        }
        // The interval arrives in seconds, so 30 becomes a next delay of 30000 ms.
        startGetNotificationsJob(response.refreshInterval.seconds.inWholeMilliseconds)
    } catch (e: CancellationException) {
        // Rethrown before the Throwable catch so a cancelled job stops instead of rescheduling and
        // clearing the UI.
        throw e
    } catch (e: Throwable) {
        // A short previous delay falls back to the default refresh interval
        startGetNotificationsJob(if (initialDelay <= 500L) SmartNotificationsController.REFRESH_INTERVAL_MS else initialDelay)
        a_2.e(e)
        // Any shown notification is dismissed so a failure leaves no stale content.
        navigationController.dismissNotification()
        uiState.value = Result.Empty
    }
}
