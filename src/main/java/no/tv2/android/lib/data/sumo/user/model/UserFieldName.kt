/*
 * Names user fields for serialization; each constant encodes as its SerialName string, so
 * FIRSTNAME reads and writes as firstname, and an unlisted string fails decoding.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class UserFieldName {
    @SerialName("conditionsAccepted") CONDITIONS_ACCEPTED,
    @SerialName("email") EMAIL,
    @SerialName("firstname") FIRSTNAME,
    @SerialName("lastname") LASTNAME,
    @SerialName("newPassword") NEWPASSWORD,
    @SerialName("oldPassword") OLDPASSWORD,
    @SerialName("password") PASSWORD,
    @SerialName("mobileNumber") MOBILE_NUMBER,
    @SerialName("dateOfBirth") DATE_OF_BIRTH,
    @SerialName("username") USERNAME
}
