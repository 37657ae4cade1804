package auth.usecases

import no.tv2.android.lib.data.sumo.profiles.model.ProfileListApi

internal suspend fun ProfilesRemoteUseCase.getProfilesRequest() = profilesService.getProfiles()

/**
 * The remote call that loads the profile list, run through ProfilesRemoteUseCase.runRemoteCatching.
 */
internal class GetProfilesContinuation(
    private val useCase: ProfilesRemoteUseCase,
) : suspend () -> ProfileListApi {
    override suspend fun invoke(): ProfileListApi = useCase.getProfilesRequest()
}
