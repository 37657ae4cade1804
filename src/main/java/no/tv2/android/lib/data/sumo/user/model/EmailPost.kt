/*
 * Carries one email string, encoded under the email key; the property is private.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailPost(
    @SerialName("email") private val email: String
)
