/*
 * Forwards a profile deletion by id to the profiles service.
 */
package auth.usecases

internal suspend fun ProfilesRemoteUseCase.deleteProfileRequest(
    profileId: String,
) = profilesService.deleteProfile(
    profileId = profileId,
)
