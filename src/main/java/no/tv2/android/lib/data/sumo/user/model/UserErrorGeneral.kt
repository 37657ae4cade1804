/*
 * Serializable error payload pairing a UserDataError code with a nullable description.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
data class UserErrorGeneral(
    val errorCode: UserDataError,
    val description: String?
)
