/*
 * Switches the active profile on the server, stores the returned active profile id in the profile
 * preferences, and reports the new token and id as Success, or any throwable as Error.
 */
package auth.usecases

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal suspend fun ProfilesRemoteUseCase.setCurrentProfileRequest(
    profileId: String,
): ProfilesRemoteUseCase.ProfileState {
    return try {
        val api = profilesService.setActiveProfile(profileId)
        val activeProfileId = api.activeProfileId
        // apply updates the in-memory preferences at once and writes to disk later, so the id is
        // readable before Success returns.
        profilesStore.preferences
            .edit()
            .putString("KEY_CURRENT_PROFILE_ID", activeProfileId)
            .apply()
        ProfilesRemoteUseCase.ProfileState.Success(
            profileToken = api.profileToken.value,
            profileId = api.activeProfileId,
        )
    } catch (throwable: Throwable) {
        Timber.e(throwable)
        ProfilesRemoteUseCase.ProfileState.Error(throwable)
    }
}

/**
 * Makes [profileId] the active profile, run in withContext on the IO dispatcher; yields Success
 * with the new profile token, or Error.
 */
internal class SetCurrentProfileContinuation(
    private val useCase: ProfilesRemoteUseCase,
    private val profileId: String,
) : suspend CoroutineScope.() -> ProfilesRemoteUseCase.ProfileState {
    /**
     * The scope is unused; the request runs in the caller's context.
     */
    override suspend fun invoke(scope: CoroutineScope): ProfilesRemoteUseCase.ProfileState =
        useCase.setCurrentProfileRequest(profileId)
}
