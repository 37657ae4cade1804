/*
 * Runs a remote profiles request supplied by the caller on the IO dispatcher and maps the response
 * to ProfileData. The mapped profiles are saved to the profiles cache with the current time. The
 * outcome is returned as a RemoteResult instead of being thrown.
 */
package auth.usecases

import cache.ProfilesCache
import app.coroutines.AppCoroutineDispatchers
import kotlinx.coroutines.withContext
import app.di.factories2.ProfileListMapper
import no.tv2.android.lib.data.sumo.profiles.ProfilesService
import no.tv2.android.lib.data.sumo.profiles.model.ProfileListApi
import profile2.ProfileData
import app.factory3.Clock

/**
 * Use case to make the remote call for Profiles.
 */
class ProfilesRemoteUseCase(
    val profilesService: ProfilesService,
    private val mapperProfileListToProfilesData: ProfileListMapper,
    val profilesStore: ProfilesCache,
    val coroutineDispatchers: AppCoroutineDispatchers,
    private val clock: Clock,
) {
    sealed class RemoteResult {
        data class Success(
            val profileData: ProfileData,
            val profileToken: String?,
            val timeStamp: Long,
        ) : RemoteResult()

        data class Error(val throwable: Throwable) : RemoteResult()
    }

    sealed class ProfileState {
        data class Success(val profileToken: String, val profileId: String) : ProfileState()
        data class Error(val throwable: Throwable) : ProfileState()
    }

    /**
     * The block is called inside the IO context, so callers need not switch dispatchers
     * themselves.
     */
    suspend fun runRemoteCatching(
        block: suspend () -> ProfileListApi
    ): RemoteResult = withContext(coroutineDispatchers.ioDispatcher) {
        try {
            val response = block()
            val profileData = mapperProfileListToProfilesData.toProfileList(response)
            // The same timestamp is saved with the profiles and returned in Success, so the two
            // values match.
            val currentTime = System.currentTimeMillis()
            profilesStore.saveProfiles(
                profileData.activeProfileId,
                profileData.config,
                profileData.profiles,
                currentTime
            )
            // The token is null when the response carries none.
            RemoteResult.Success(profileData, response.profileToken?.value, currentTime)
        } catch (throwable: Throwable) {
            l40.a_2.a.e(throwable)
            RemoteResult.Error(throwable)
        }
    }
}
