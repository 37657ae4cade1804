/*
 * Polls the viewing-session verify endpoint in a cold Flow, emitting one SessionState per call
 * until the collecting coroutine is cancelled. Each call passes the logged user's id and, when
 * profile data exists, the active profile id, and the mapper turns the response into the emitted
 * state.
 */
package auth.usecases

import app.user.state.UserProfileState
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import no.tv2.android.lib.data.sumo.user.UserService
import app.coroutines.AppCoroutineDispatchers
import timber.log.Timber
import app.di.factories2.VerifySessionMapper
import session2.SessionState

class VerifySessionUseCase(
    private val userService: UserService,
    private val mapperVerifySessionResponseToVerifySessionResult: VerifySessionMapper,
    val appCoroutineDispatchers: AppCoroutineDispatchers,
) {
    fun verifyAtGivenIntervalSeconds(
        intervalSeconds: Long,
        state: UserProfileState.Logged,
    ): Flow<SessionState> = flow {
        // Wait one second before the first verify call
        delay(1.seconds)

        while (true) {
            if (currentCoroutineContext()[Job]?.isActive != true) return@flow // Check if the coroutine is still active
            val sessionState = try {
                val verifyResponse = userService.verifyViewingSession(
                    userId = state.userInfo.userId,
                    activeProfileId = state.profileData?.activeProfile?.id,
                )
                Result.success(mapperVerifySessionResponseToVerifySessionResult.toSessionResult(verifyResponse))
            } catch (cancellation: CancellationException) {
                // Rethrown so that cancelling the collector stops the loop instead of being
                // recorded as a failed call.
                throw cancellation
            } catch (throwable: Throwable) {
                Result.failure(throwable)
            }

            sessionState.exceptionOrNull()?.let { throwable ->
                Timber.e(throwable)
            }

            // A failed call is only logged and emits Authenticated, so errors never end the
            // session.
            val result = sessionState.getOrNull() ?: SessionState.Authenticated()
            emit(result)

            // Example: 30 gives calls about 1 s, 31 s and 61 s after collection starts, plus each
            // call's own duration.
            delay(intervalSeconds.seconds) // Stagger between verify calls
        }
    }

    private companion object
}
