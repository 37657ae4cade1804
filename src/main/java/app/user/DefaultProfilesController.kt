/*
 * Keeps the session's profile state in step with login status and a remote profile service. After
 * start, session states pass through a filter and then a mapper. The mapper clears the profile
 * cache for logged-out states and loads profiles for logged-in ones, from a ten-minute cache or
 * the remote. Each result goes to the session controller's attachListener. The mapper writes
 * isLoggedIn and the filter reads it, so each state is compared with the last one mapped.
 */
package app.user

import app.session.state.ProfileState
import app.session.state.SessionState
import app.factory3.Clock
import auth.usecases.ClearProfilesCacheCoroutine
import auth.usecases.CreateProfileContinuation
import auth.usecases.DeleteProfileContinuation
import auth.usecases.GetProfilesContinuation
import auth.usecases.ProfileStateCoroutine
import auth.usecases.ProfilesCacheUseCase
import auth.usecases.ProfilesRemoteUseCase
import auth.usecases.SetCurrentProfileContinuation
import auth.usecases.UpdateProfileContinuation
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import player.settings.ViewBinder
import session3.ViewingSessionController

class DefaultProfilesController(
    private val clock: Clock,
    private val profilesCacheUseCase: ProfilesCacheUseCase,
    private val profilesRemoteUseCase: ProfilesRemoteUseCase,
    private val sessionManager: ViewingSessionController,
    private val coroutineScope: CoroutineScope
) : ProfilesController {

    private var disposable: Disposable = Disposable.disposed()
    /**
     * Login status of the last state the mapper handled; it is null until then, so the first
     * LoggedIn or Idle state always passes the filter.
     */
    private var isLoggedIn: Boolean? = null
    private val started = AtomicBoolean(false)
    private var jobSessionState: Job? = null

    companion object {
        // How long a cached logged-in profile state is used without asking the remote.
        private val CACHE_TTL_MS = TimeUnit.MINUTES.toMillis(10)
    }

    override fun start() {
        // getAndSet lets only the first call build the pipeline until stop clears the flag, so
        // session state is never collected twice at once.
        if (!started.getAndSet(true)) {
            // Filtering comes before mapping so that states which change nothing never cause cache
            // or remote work; onEach publishes every mapped state back to the session.
            jobSessionState = sessionManager.state
                .run { StateFilterFlow(this) }
                .run { ProfileMapFlow(this) }
                .onEach { sessionManager.attachListener(it) }
                .run { ViewBinder.launchCollect(coroutineScope, this) }
        }
    }

    override fun stop() {
        started.set(false)
        jobSessionState?.cancel()
        jobSessionState = null
        disposable.dispose()
    }

    override suspend fun refreshProfiles() {
        // A forced refresh skips the cache age check, so the remote is always asked; if that call
        // fails, a cached Logged state is still published.
        getValidProfileState(forceRefresh = true)
            .run(sessionManager::attachListener)
    }

    /**
     * For example, a state cached at 0 and read at 9 minutes is 540000 ms old, under the 600000 ms
     * limit, so it is returned with no remote call.
     */
    private suspend fun getValidProfileState(forceRefresh: Boolean): ProfileState {
        val profileState = withContext(
            profilesCacheUseCase.coroutineDispatchers.io,
            ProfileStateCoroutine(profilesCacheUseCase)
        )

        if (!forceRefresh && profileState is ProfileState.Logged) {
            val isStale = (clock.currentTimeMillis() - profileState.cacheTimeStamp) >= CACHE_TTL_MS
            if (!isStale) return profileState
        }

        return when (val result = profilesRemoteUseCase.runRemoteCatching(
            GetProfilesContinuation(profilesRemoteUseCase)
        )) {
            is ProfilesRemoteUseCase.RemoteResult.Success -> {
                // A token is saved only when the remote sends one; a null token keeps the stored
                // one.
                result.profileToken?.let { sessionManager.preferences.setToken(it) }
                ProfileState.Logged(result.profileData, false, result.timeStamp)
            }
            is ProfilesRemoteUseCase.RemoteResult.Error -> {
                // A failed fetch keeps an existing Logged state, even a stale one, rather than
                // replacing the cached profiles with an Error.
                if (profileState is ProfileState.Logged) profileState
                else ProfileState.Error(result.throwable)
            }
        }
    }

    /**
     * Shared by create, update and delete: success saves the token and publishes a new Logged
     * state, while an error is rethrown so the caller's suspend call fails.
     */
    private fun ProfilesRemoteUseCase.RemoteResult.handleResult() {
        when (this) {
            is ProfilesRemoteUseCase.RemoteResult.Success -> {
                profileToken?.let { sessionManager.preferences.setToken(it) }
                sessionManager.attachListener(ProfileState.Logged(profileData, false, timeStamp))
            }
            is ProfilesRemoteUseCase.RemoteResult.Error -> {
                throw throwable
            }
        }
    }

    private inner class StateFilterFlow(private val source: Flow<SessionState>) : Flow<SessionState> {
        override suspend fun collect(collector: FlowCollector<SessionState>) {
            source.collect(StateFilterCollector(collector))
        }

        private inner class StateFilterCollector(
            private val target: FlowCollector<SessionState>
        ) : FlowCollector<SessionState> {
            override suspend fun emit(state: SessionState) {
                val loggedIn = state is SessionState.LoggedIn
                // Drops states that are neither LoggedIn nor Idle. It also drops states whose
                // login status matches the last mapped one and whose profile state agrees with it.
                // For example, after a LoggedIn state is mapped, a LoggedIn state carrying an
                // Error profile still passes and is fetched again.
                if (!((!loggedIn && state !is SessionState.Idle) ||
                        (loggedIn == isLoggedIn && isLoggedIn == (state.profileState is ProfileState.Logged)))
                ) {
                    target.emit(state)
                }
            }
        }
    }

    private inner class ProfileMapFlow(private val source: Flow<SessionState>) : Flow<ProfileState> {
        override suspend fun collect(collector: FlowCollector<ProfileState>) {
            source.collect(ProfileMapCollector(collector))
        }

        private inner class ProfileMapCollector(
            private val target: FlowCollector<ProfileState>
        ) : FlowCollector<SessionState> {
            override suspend fun emit(state: SessionState) {
                // Recorded here, after filtering, so the filter compares the next state against
                // this one.
                isLoggedIn = state is SessionState.LoggedIn
                // Only LoggedIn and Idle states pass the filter, so false here means Idle, which
                // clears the cache and emits the state that the clear returns.
                val result = if (isLoggedIn == false) {
                    withContext(
                        profilesCacheUseCase.coroutineDispatchers.io,
                        ClearProfilesCacheCoroutine(profilesCacheUseCase)
                    )
                } else {
                    getValidProfileState(forceRefresh = false)
                }
                target.emit(result)
            }
        }
    }

    override suspend fun createProfile(name: String, kids: Boolean, avatarId: String?, pin: String?) {
        profilesRemoteUseCase.runRemoteCatching(
            CreateProfileContinuation(profilesRemoteUseCase, name, kids, avatarId, pin)
        ).handleResult()
    }

    override suspend fun updateProfile(id: String, newName: String, kids: Boolean, avatarId: String?, pin: String?) {
        profilesRemoteUseCase.runRemoteCatching(
            UpdateProfileContinuation(profilesRemoteUseCase, id, newName, kids, avatarId, pin)
        ).handleResult()
    }

    override suspend fun deleteProfile(id: String) {
        profilesRemoteUseCase.runRemoteCatching(
            DeleteProfileContinuation(profilesRemoteUseCase, id)
        ).handleResult()
    }

    override suspend fun selectProfile(id: String) {
        val result = withContext(
            profilesRemoteUseCase.coroutineDispatchers.io,
            SetCurrentProfileContinuation(profilesRemoteUseCase, id)
        )
        // Any other result leaves the token and the session unchanged.
        if (result is ProfilesRemoteUseCase.ProfileState.Success) {
            sessionManager.preferences.setToken(result.profileToken)
            val currentState = sessionManager.currentSession.profileState
            // The active profile id is only rewritten on a state that is already Logged.
            if (currentState is ProfileState.Logged) {
                sessionManager.attachListener(
                    currentState.copy(profileData = currentState.profileData.copy(activeProfileId = result.profileId))
                )
            }
        }
    }
}
