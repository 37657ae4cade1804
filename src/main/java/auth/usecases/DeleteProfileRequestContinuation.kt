package auth.usecases

import no.tv2.android.lib.data.sumo.profiles.model.ProfileListApi

/**
 * The remote call of a profile deletion, run through ProfilesRemoteUseCase.runRemoteCatching:
 * deletes [profileId] and yields the profile list the server returns.
 */
internal class DeleteProfileContinuation(
    private val useCase: ProfilesRemoteUseCase,
    private val profileId: String,
) : suspend () -> ProfileListApi {
    override suspend fun invoke(): ProfileListApi = useCase.deleteProfileRequest(profileId)
}
