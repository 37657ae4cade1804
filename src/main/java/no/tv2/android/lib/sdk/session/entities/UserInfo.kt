/*
 * Serializable user profile holding identity, contact details with their confirmation flags, birth
 * date, gender, targeting id, and consent and terms flags.
 */
package no.tv2.android.lib.sdk.session.entities

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.LocalDate

/**
 * isMobileConfirmed maps to the JSON key isPhoneVerified, and dateOfBirth needs a contextual
 * LocalDate serializer at runtime. The last four fields fall back to their defaults when missing
 * from input.
 */
@Serializable
data class UserInfo(
    val id: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val mobileNumber: String,
    @SerialName("isPhoneVerified") val isMobileConfirmed: Boolean,
    val isEmailConfirmed: Boolean,
    @Contextual val dateOfBirth: LocalDate?,
    val gender: UserGender,
    val targetingId: String,
    val targetedAdConsent: Boolean = true,
    val communicationConsent: UserCommunicationConsent? = null,
    val termsUpdateRequired: Boolean = false,
    val myGameTermsUpdateRequired: Boolean = false,
) {
    /** The user's id; the same value as [id]. */
    val userId: String get() = id

    companion object
}
