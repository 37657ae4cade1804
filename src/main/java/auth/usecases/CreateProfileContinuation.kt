package auth.usecases

import no.tv2.android.lib.data.sumo.profiles.model.ProfileListApi

internal suspend fun ProfilesRemoteUseCase.createProfileRequest(
    profileName: String,
    isKids: Boolean,
    avatarId: String?,
    pin: String?,
) = profilesService.createProfile(
    name = profileName,
    kidsProfile = isKids,
    // The callers hand the colour third and the avatar fourth.
    color = avatarId,
    avatarId = pin,
)

/**
 * The remote call of a profile creation, run through ProfilesRemoteUseCase.runRemoteCatching:
 * creates the profile and yields the profile list the server returns.
 */
internal class CreateProfileContinuation(
    private val useCase: ProfilesRemoteUseCase,
    private val profileName: String,
    private val isKids: Boolean,
    private val avatarId: String?,
    private val pin: String?,
) : suspend () -> ProfileListApi {
    override suspend fun invoke(): ProfileListApi = useCase.createProfileRequest(profileName, isKids, avatarId, pin)
}
