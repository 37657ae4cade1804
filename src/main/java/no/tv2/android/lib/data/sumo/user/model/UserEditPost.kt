/*
 * Serializable profile-edit body whose name properties map to the lowercase keys firstname and
 * lastname; other keys match property names.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserEditPost(
    @SerialName("firstname") val firstName: String,
    @SerialName("lastname") val lastName: String,
    val email: String,
    val mobileNumber: String,
    val dateOfBirth: String,
    val gender: String
)
