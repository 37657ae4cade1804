/*
 * Serializable phone-verification request naming a step, with a nullable phone number sent as
 * mobile_number and a nullable code.
 */
package no.tv2.android.lib.data.sumo.user.verifyphone.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PhoneVerificationPost(
    val step: String,
    @SerialName("mobile_number")
    val phoneNumber: String?,
    val code: String?
)
