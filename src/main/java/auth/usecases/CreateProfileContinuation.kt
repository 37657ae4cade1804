package auth.usecases

internal suspend fun ProfilesRemoteUseCase.createProfileRequest(
    profileName: String,
    isKids: Boolean,
    avatarId: String,
    pin: String,
) = profilesService.createProfile(
    profileName = profileName,
    isKids = isKids,
    avatarId = avatarId,
    pin = pin,
)
