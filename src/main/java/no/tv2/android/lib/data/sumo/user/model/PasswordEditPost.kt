/*
 * Body for a password change: firstName is sent under the key oldPassword and lastName under
 * newPassword.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PasswordEditPost(
    @SerialName("oldPassword")
    val firstName: String,
    @SerialName("newPassword")
    val lastName: String
)
