/*
 * Holds a user profile decoded by kotlinx.serialization, mapping snake_case and lowercase JSON
 * keys onto its properties, as a LoginResponse subtype.
 */
package no.tv2.android.lib.data.sumo.user.model

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserResponseSuccess(
    val id: Int = 0,
    @SerialName("username")
    val userName: String = "",
    @SerialName("firstname")
    val firstName: String = "",
    @SerialName("lastname")
    val lastName: String = "",
    val email: String = "",
    val mobileNumber: String = "",
    val mobileConfirmed: Boolean = false,
    val emailConfirmed: Boolean = false,
    val conditionsAccepted: Boolean = false,
    @SerialName("date_of_birth")
    @Contextual val dateOfBirth: OffsetDateTime? = null,
    val gender: Gender = Gender.defaultValue,
    @SerialName("targeting_id")
    val targetingId: String = "",
    val termsUpdateRequired: Boolean = false,
    val myGameTermsUpdateRequired: Boolean = false
) : LoginResponse()
