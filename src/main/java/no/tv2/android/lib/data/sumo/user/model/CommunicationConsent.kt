/*
 * Holds three required boolean consent flags, serialized under the keys email, sms and digital.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CommunicationConsent(
    @SerialName("email")
    val email: Boolean,
    @SerialName("sms")
    val sms: Boolean,
    @SerialName("digital")
    val digital: Boolean
)
