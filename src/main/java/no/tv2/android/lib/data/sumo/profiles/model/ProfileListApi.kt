/*
 * Serializable profile list response that nests ProfileConfigApi and ProfileTokenApi; only
 * profileToken may be missing, which defaults to null.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
public data class ProfileListApi(
    val activeProfileId: String,
    val canCreateProfile: Boolean,
    val config: ProfileConfigApi,
    val profiles: List<ProfileApi>,
    val profileToken: ProfileTokenApi? = null
)
