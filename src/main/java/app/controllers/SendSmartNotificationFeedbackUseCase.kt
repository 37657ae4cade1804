/*
 * Turns the smart notification feedback call into a Result, so callers get either success or the
 * thrown failure as a value. Failures are logged first, while cancellation still propagates as an
 * exception. Any of the three arguments may be null and is passed on unchanged.
 */
package app.controllers

import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import logging.Logger
import no.tv2.sumo.data.notifications.dto.SmartNotificationFeedbackLevelApi
import notifications.SmartNotificationsService

class SendSmartNotificationFeedbackUseCase(
    private val smartNotificationsService: SmartNotificationsService,
) {
    suspend fun sendFeedback(
        id: String?,
        feedbackLevel: SmartNotificationFeedbackLevelApi?,
        message: String?,
    ): Result<Unit> {
        return try {
            coroutineScope {
                smartNotificationsService.sendFeedback(
                    id = id,
                    feedbackLevel = feedbackLevel,
                    message = message,
                )
            }

            Result.success(Unit)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            // Logged here so callers that only check isFailure still leave a trace.
            Logger.error(throwable)
            Result.failure(throwable)
        }
    }

    companion object
}
