package auth.usecases

import kotlinx.coroutines.CoroutineScope
import app.session.state.ProfileState

/**
 * Coroutine to clear the [ProfilesCache] cached data and return a logged out state.
 */
class ClearProfilesCacheCoroutine(
    private val useCase: ProfilesCacheUseCase,
) : suspend CoroutineScope.() -> ProfileState {

    override suspend fun invoke(scope: CoroutineScope): ProfileState {
        return try {
            // apply() writes asynchronously; returning does not wait for the disk write.
            useCase.profilesStore.preferences.edit().clear().apply()
            ProfileState.LoggedOutState
        } catch (throwable: Throwable) {
            // Failure still yields LoggedOutState, so callers always see logged out.
            l40.a_2.a.e(throwable)
            ProfileState.LoggedOutState
        }
    }
}
