package auth.usecases

import no.tv2.android.lib.data.sumo.profiles.model.ProfileListApi

internal suspend fun ProfilesRemoteUseCase.updateProfileRequest(
    profileId: String,
    newName: String,
    isKids: Boolean,
    avatarId: String?,
    pin: String?,
) = profilesService.updateProfile(
    profileId = profileId,
    name = newName,
    kidsProfile = isKids,
    // The callers hand the colour third and the avatar fourth.
    color = avatarId,
    avatarId = pin,
)

/**
 * The remote call of a profile update, run through ProfilesRemoteUseCase.runRemoteCatching:
 * updates [profileId] and yields the profile list the server returns.
 */
internal class UpdateProfileContinuation(
    private val useCase: ProfilesRemoteUseCase,
    private val profileId: String,
    private val newName: String,
    private val isKids: Boolean,
    private val avatarId: String?,
    private val pin: String?,
) : suspend () -> ProfileListApi {
    override suspend fun invoke(): ProfileListApi =
        useCase.updateProfileRequest(profileId, newName, isKids, avatarId, pin)
}
