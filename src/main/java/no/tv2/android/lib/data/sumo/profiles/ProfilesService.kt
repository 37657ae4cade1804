/*
 * Wraps the profile endpoints of SumoDataApi.ApiSumoApi as suspend functions. Each function builds
 * a request body where needed and calls the API through profilesApi, inside
 * retryOnRetrofitNetworkError. Create, delete, list and update return a ProfileListApi, while
 * setting the active profile returns an ActiveProfileApi.
 */
package no.tv2.android.lib.data.sumo.profiles

import dagger.Lazy
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.profiles.model.ActiveProfileApi
import no.tv2.android.lib.data.sumo.profiles.model.CreateProfileRequest
import no.tv2.android.lib.data.sumo.profiles.model.ProfileListApi
import no.tv2.android.lib.data.sumo.profiles.model.SetActiveProfileRequest
import no.tv2.android.lib.data.sumo.retryOnRetrofitNetworkError

class ProfilesService(
    private val profilesApiLazy: Lazy<SumoDataApi.ApiSumoApi>
) {
    /**
     * Resolved through dagger.Lazy on each access, so the API object is not built until the first
     * call and the same instance is reused after that.
     */
    private val profilesApi: SumoDataApi.ApiSumoApi get() = profilesApiLazy.get()

    suspend fun createProfile(
        name: String,
        kidsProfile: Boolean,
        color: String?,
        avatarId: String?
    ): ProfileListApi = retryOnRetrofitNetworkError {
        profilesApi
            .createProfile(
                CreateProfileRequest(
                    name = name,
                    color = color,
                    kidsProfile = kidsProfile,
                    avatarId = avatarId
                )
            )
    }

    suspend fun deleteProfile(
        profileId: String
    ): ProfileListApi = retryOnRetrofitNetworkError {
        profilesApi
            .deleteProfile(profileId)
    }

    suspend fun getProfiles(): ProfileListApi = retryOnRetrofitNetworkError {
        profilesApi
            .profiles()
    }

    suspend fun setActiveProfile(
        profileId: String
    ): ActiveProfileApi = retryOnRetrofitNetworkError {
        profilesApi
            .setActiveProfile(SetActiveProfileRequest(id = profileId))
    }

    suspend fun updateProfile(
        profileId: String,
        name: String,
        kidsProfile: Boolean,
        color: String?,
        avatarId: String?
    ): ProfileListApi = retryOnRetrofitNetworkError {
        // The body reuses CreateProfileRequest, so an update sends the same four fields as a
        // create, with the id passed as a separate argument.
        profilesApi
            .updateProfile(
                profileId,
                CreateProfileRequest(
                    name = name,
                    color = color,
                    kidsProfile = kidsProfile,
                    avatarId = avatarId
                )
            )
    }
}
