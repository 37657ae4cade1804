package auth.usecases

import timber.log.Timber

internal suspend fun ProfilesRemoteUseCase.setCurrentProfileRequest(
    profileId: String,
): ProfilesRemoteUseCase.ProfileState {
    return try {
        val api = profilesService.setActiveProfile(profileId)
        val activeProfileId = api.activeProfileId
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
