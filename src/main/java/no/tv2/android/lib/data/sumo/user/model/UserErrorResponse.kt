/*
 * LoginResponse subtype carrying an error code, a nullable description and a list of
 * UserDataErrorDetails.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
class UserErrorResponse(
    val details: List<UserDataErrorDetails>,
    val errorCode: UserDataError,
    val description: String?
) : LoginResponse()
