package auth.usecases

internal suspend fun ProfilesRemoteUseCase.updateProfileRequest(
    profileId: String,
    newName: String,
    isKids: Boolean,
    avatarId: String,
    pin: String,
) = profilesService.updateProfile(
    profileId = profileId,
    newName = newName,
    isKids = isKids,
    avatarId = avatarId,
    pin = pin,
)
