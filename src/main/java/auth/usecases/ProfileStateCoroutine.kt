/*
 * Rebuilds the last saved profile state from the profiles cache. When both the cached profile
 * config and profile list are present, it returns Logged with the stored current profile id and
 * last fetch time. If either is missing, it returns Error with no cause, and any thrown exception
 * is logged and returned as Error.
 */
package auth.usecases

import kotlinx.coroutines.CoroutineScope
import profile2.ProfileData
import app.session.state.ProfileState

/**
 * Coroutine to retrieve from the [ProfilesCache] the last saved profiles credentials state.
 */
class ProfileStateCoroutine(
    private val useCase: ProfilesCacheUseCase,
) : suspend CoroutineScope.() -> ProfileState {

    override suspend fun invoke(scope: CoroutineScope): ProfileState {
        return try {
            val profileConfig = useCase.profilesStore.profileConfig
            val getProfiles = useCase.profilesStore.profiles

            if (profileConfig != null && getProfiles != null) {
                // A missing or null id becomes an empty string, so ProfileData is still built.
                val profileId = useCase.profilesStore.preferences.getString("KEY_CURRENT_PROFILE_ID", "").orEmpty()
                val profileData = ProfileData(profileId, profileConfig, getProfiles)
                // Refresh is flagged as required for every state rebuilt from the cache.
                val refreshRequired = true
                // Defaults to 0 when no fetch time has been saved.
                val timestamp = useCase.profilesStore.preferences.getLong("KEY_PROFILES_LAST_FETCH", 0)
                ProfileState.Logged(profileData, refreshRequired, timestamp)
            } else {
                ProfileState.Error(null)
            }
        } catch (throwable: Throwable) {
            l40.a_2.a.e(throwable)
            ProfileState.Error(throwable)
        }
    }
}
