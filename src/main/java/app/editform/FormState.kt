/*
 * Models a form screen as loading, idle or editing, where editing carries an EditFormState. The
 * companion turns server field errors into display strings, choosing by error code first and by
 * field name only for invalid values. joinErrors then collapses those strings into a single
 * comma-separated line.
 */
package app.editform

import app.ui.compat.ResourceDelegateProvider
import no.amedia.direktesport.R
import no.tv2.android.lib.data.sumo.user.model.UserDataErrorDetails
import no.tv2.android.lib.data.sumo.user.model.UserDataFieldErrorType
import no.tv2.android.lib.data.sumo.user.model.UserFieldName

sealed class FormState {

    object Loading: FormState()
    object Idle: FormState()
    data class Edit(val editFormState: EditFormState): FormState()

    companion object FormErrors {

        /**
         * Each error yields exactly one message, so the result keeps the size and order of the
         * input; an empty input gives an empty list.
         */
        fun toErrorMessages(stringProvider: ResourceDelegateProvider,  errors: ArrayList<UserDataErrorDetails>): ArrayList<String> {
            return errors.map { error ->
                when(error.errorCode){
                    UserDataFieldErrorType.INVALID -> when(error.fieldName){
                        UserFieldName.EMAIL -> stringProvider.getFormattedString(R.string.error_login_email_invalid)
                        UserFieldName.FIRSTNAME -> stringProvider.getFormattedString(R.string.error_registration_firstname_invalid)
                        UserFieldName.LASTNAME -> stringProvider.getFormattedString(R.string.error_registration_lastname_invalid)
                        UserFieldName.DATE_OF_BIRTH -> stringProvider.getFormattedString(R.string.error_registration_birthdate_invalid)
                        UserFieldName.MOBILE_NUMBER -> stringProvider.getFormattedString(R.string.error_registration_mobile_invalid)
                        UserFieldName.PASSWORD -> stringProvider.getFormattedString(R.string.error_login_password_invalid, 5)
                        UserFieldName.USERNAME -> stringProvider.getFormattedString(R.string.error_login_email_invalid)
                        // Fields without a dedicated message fall back to the general one
                        else -> stringProvider.getFormattedString(R.string.error_general_message)
                    }
                    // Every already-used error shows the email-exists text, whatever field it
                    // names.
                    UserDataFieldErrorType.ALREADY_USED -> stringProvider.getFormattedString(R.string.error_registration_email_exists)
                    UserDataFieldErrorType.UNKNOWN_ERROR -> stringProvider.getFormattedString(R.string.error_general_message)
                }
            } as ArrayList<String>
        }

        /**
         * For example, ["Bad email", "Bad name"] becomes "Bad email, Bad name", and an empty list
         * gives an empty string.
         */
        fun joinErrors(errors: ArrayList<String>) = if(errors.isNotEmpty()) errors.joinToString(", ") else ""

    }
}
