/*
 * Converts a Retrofit user response into the session UserInfo, delegating gender and communication
 * consent to the injected mappers and copying the other fields directly.
 */
package app.di.factories2

import no.tv2.android.lib.data.sumo.user.model.UserResponse
import no.tv2.android.lib.sdk.session.entities.UserInfo
import retrofit2.HttpException
import retrofit2.Response

/**
 * Carries the gender and consent mappers and maps a user response with them.
 */
class UserSettingsMapper(
    val mapperGenderToUserGender: GenderMapper,
    val mapperCommunicationConsentToUserCommunicationConsent: CommunicationConsentMapper
) {
    /** A response that is not successful throws [HttpException]. */
    fun map(response: Response<UserResponse>): UserInfo {
        // A successful response with a null body, such as an empty reply, also throws
        // HttpException, so the mapping below never sees a null user.
        val user = response.body()
        if (!response.isSuccessful || user == null) throw HttpException(response)
        // Only firstname and lastname change their names, becoming firstName and lastName; the
        // other fields keep theirs.
        return UserInfo(
            id = user.id,
            email = user.email,
            firstName = user.firstname,
            lastName = user.lastname,
            mobileNumber = user.mobileNumber,
            isMobileConfirmed = user.mobileConfirmed,
            isEmailConfirmed = user.emailConfirmed,
            dateOfBirth = user.dateOfBirth,
            gender = mapperGenderToUserGender.toUserGender(user.gender),
            targetingId = user.targetingId,
            targetedAdConsent = user.targetedAdConsent,
            communicationConsent = mapperCommunicationConsentToUserCommunicationConsent
                .toUserCommunicationConsent(user.communicationConsent),
            termsUpdateRequired = user.termsUpdateRequired,
            myGameTermsUpdateRequired = user.myGameTermsUpdateRequired,
        )
    }
}
