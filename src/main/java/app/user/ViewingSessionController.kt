/*
 * Periodically verifies a logged-in user's session while started. start attaches the player to the
 * session-id generator and collects user profile states: each distinct Logged state starts a
 * verify loop, and any other state cancels it. Each verify result sets the next interval and may
 * also report an error, refresh the user or profiles, or kick this player. startJob and
 * verifyIntervalJob are separate jobs, and verifyInterval carries over between runs.
 */
package app.user

import account.user.SessionStateUseCase
import app.callback.ErrorView
import app.coroutines.AppCoroutineDispatchers
import app.user.state.UserProfileState
import auth.usecases.VerifySessionUseCase
import auth.usecases.ViewingSessionIdFunctionReference
import auth.usecases.ViewingSessionIdGenerator
import app.buffer.table.c
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session2.SessionException
import session2.SessionState

class ViewingSessionController(
    private val userController: UserController2,
    private val profilesController: ProfilesController,
    private val verifySessionUseCase: VerifySessionUseCase,
    private val userProfileStateUseCase: SessionStateUseCase,
    private val viewingSessionUseCase: ViewingSessionIdGenerator,
    private val errorReporter: ErrorView?,
    private val coroutineScope: CoroutineScope,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : SessionLifecycle {

    private var startJob: Job? = null
    private var verifyIntervalJob: Job? = null

    /**
     * Verify period in seconds, starting at 60. Results can replace it, and stop does not reset
     * it.
     */
    private var verifyInterval = 60L

    override fun start() {
        // start does nothing while the previous start job is still active; once stop cancels it,
        // start runs again.
        startJob?.let { jobToCheck -> if (jobToCheck.isActive) return }

        viewingSessionUseCase.sessionManager.playerController
            .attachPlayer(ViewingSessionIdFunctionReference(viewingSessionUseCase))
        // The collection is a child of startJob, so cancelling startJob ends it.
        // distinctUntilChanged keeps a repeated identical state from restarting verification.
        startJob = coroutineScope.launch {
            userProfileStateUseCase.observeState().c()
                .distinctUntilChanged()
                .onEach { userProfileState ->
                    if (userProfileState is UserProfileState.Logged) {
                        startVerify(userProfileState)
                    } else {
                        verifyIntervalJob?.cancel()
                    }
                }
                .launchIn(this)
        }
    }

    /**
     * verifyIntervalJob is launched in coroutineScope rather than under startJob, so it has to be
     * cancelled separately.
     */
    override fun stop() {
        startJob?.cancel()
        verifyIntervalJob?.cancel()
    }

    private suspend fun startVerify(userProfileState: UserProfileState.Logged) {
        // Only one verify loop runs at a time, because any earlier loop is cancelled before the
        // new one starts.
        verifyIntervalJob?.cancel()
        verifyIntervalJob = coroutineScope.launch {
            verifySessionUseCase.verifyAtGivenIntervalSeconds(verifyInterval, userProfileState)
                .flowOn(verifySessionUseCase.appCoroutineDispatchers.ioDispatcher)
                .onEach {
                    // Each result maps to the next interval: Idle keeps the current one, and the
                    // other results take sessionVerifyInterval.
                    val requestedVerifyInterval: Long = when (it) {
                        is SessionState.Idle -> {
                            errorReporter?.onError(
                                SessionException("Session verify giving NotAuthenticated result")
                            )
                            refreshUser()
                            verifyInterval
                        }
                        is SessionState.Authenticated -> it.sessionVerifyInterval

                        is SessionState.TokenMismatch -> {
                            errorReporter?.onError(
                                SessionException("Session verify giving TokenMismatch result")
                            )
                            refreshUserAndProfile()
                            it.sessionVerifyInterval
                        }

                        is SessionState.Kicked -> {
                            // This player is kicked only when its session id is among the kicked
                            // client ids; otherwise only the interval is passed on.
                            if (it.kickedClientIds.contains(viewingSessionUseCase.sessionManager.playerController.getSessionId())) {
                                kick()
                            }
                            it.sessionVerifyInterval
                        }
                    }

                    // Restart verification when a different non-zero interval is requested
                    if (requestedVerifyInterval != 0L && requestedVerifyInterval != verifyInterval) {
                        verifyInterval = requestedVerifyInterval
                        // Example: a loop running at 60 that receives Authenticated with 120 sets
                        // verifyInterval to 120 and calls startVerify, which cancels this
                        // collector's job and launches a loop at 120.
                        startVerify(userProfileState)
                    }
                }
                .launchIn(this)
        }
    }

    private suspend fun kick() {
        // The viewing session reports the kick (KICKED) to the player, on the main dispatcher.
        withContext(appCoroutineDispatchers.mainDispatcher) {
            viewingSessionUseCase.sessionManager.playerController.start()
        }
    }

    /**
     * Failures other than cancellation go to l40.a_2.a.e, so a failed refresh does not end the
     * verify loop; CancellationException is rethrown so cancellation still works.
     */
    private suspend fun refreshUser() {
        try {
            userController.observeUser().await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            l40.a_2.a.e(e)
        }
    }

    private suspend fun refreshUserAndProfile() {
        try {
            userController.observeUser().await()
            // This runs only if observeUser succeeds; otherwise the error is handled as in
            // refreshUser.
            profilesController.refreshProfiles()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            l40.a_2.a.e(e)
        }
    }
}
