/*
 * Wraps UserService's user-edit and password-change calls so that callers get a plain result or a
 * failed Single. Each call maps a success response to a value: a UserInfo built field by field for
 * the edit, or Unit for the password. Every other response goes through toError, and the resulting
 * exception is thrown inside map, so RxJava delivers it as onError instead of a value. The gender
 * in an edited user is converted by the gender mapper reached through the mapper holder.
 */
package account.user

import app.di.factories2.EditPasswordResponseMapper
import app.di.factories2.UserGenderMapperHolder
import io.reactivex.rxjava3.core.Single
import java.time.LocalDate
import no.tv2.android.lib.data.sumo.user.UserService
import no.tv2.android.lib.data.sumo.user.model.LoginResponse
import no.tv2.android.lib.data.sumo.user.model.PasswordResponseSuccess
import no.tv2.android.lib.data.sumo.user.model.UserErrorResponse
import no.tv2.android.lib.data.sumo.user.model.UserResponseSuccess
import no.tv2.android.lib.sdk.session.entities.UserInfo

/**
 * Holds no state of its own beyond the injected service and mappers; each method composes one
 * UserService call with one map.
 */
class UserServiceGateway(
    private val userService: UserService,
    private val mapperLoginResponseToUserResult: UserGenderMapperHolder,
    private val mapperEditPasswordResponseToEditPasswordResult: EditPasswordResponseMapper,
) {

    /**
     * Sends the edited user and maps the answer to the stored user; an error answer fails the
     * Single with its description.
     */
    fun userEdit(
        firstName: String,
        lastName: String,
        email: String,
        mobileNumber: String,
        dateOfBirth: LocalDate,
        gender: String,
    ): Single<UserInfo> = userService.userEdit(firstName, lastName, email, mobileNumber, dateOfBirth, gender)
        .map { response ->
            when (response) {
                // The birth date keeps its local date; time and offset are dropped.
                is UserResponseSuccess -> UserInfo(
                    id = response.id.toString(),
                    email = response.email,
                    firstName = response.firstName,
                    lastName = response.lastName,
                    mobileNumber = response.mobileNumber,
                    isMobileConfirmed = response.mobileConfirmed,
                    isEmailConfirmed = response.emailConfirmed,
                    dateOfBirth = response.dateOfBirth?.toLocalDate(),
                    gender = mapperLoginResponseToUserResult.mapperGenderToUserGender.toUserGender(response.gender),
                    targetingId = response.targetingId,
                    termsUpdateRequired = response.termsUpdateRequired,
                    myGameTermsUpdateRequired = response.myGameTermsUpdateRequired,
                )
                else -> throw response.toError()
            }
        }

    /**
     * Completes with Unit when the password was changed; an error answer fails the Single.
     */
    fun editPassword(oldPassword: String, newPassword: String): Single<Unit> =
        userService.editPassword(oldPassword, newPassword)
            .map { response ->
                when (response) {
                    is PasswordResponseSuccess -> Unit
                    else -> throw response.toError()
                }
            }

    /**
     * An error response becomes an IllegalStateException whose message is its description, or the
     * error code's name when the description is null. Any other response that isn't a success
     * becomes an IllegalArgumentException. For example, an error response with no description and
     * error code X fails the Single with the message "X".
     */
    private fun LoginResponse.toError(): Throwable = when (this) {
        is UserErrorResponse -> IllegalStateException(description ?: errorCode.name)
        else -> IllegalArgumentException("loginResponse must be instance of UserResponseSuccess or UserErrorResponse")
    }
}
