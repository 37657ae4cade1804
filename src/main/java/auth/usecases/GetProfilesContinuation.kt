package auth.usecases

internal suspend fun ProfilesRemoteUseCase.getProfilesRequest() = profilesService.getProfiles()
