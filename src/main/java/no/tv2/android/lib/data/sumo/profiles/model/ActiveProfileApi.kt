/*
 * Serializable response carrying the active profile id and its profile token.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
data class ActiveProfileApi(
    val activeProfileId: String,
    val profileToken: ProfileTokenApi
)
