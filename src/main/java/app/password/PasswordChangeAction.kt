/*
 * Models the password change form's actions as a sealed hierarchy, so a `when` over them can be
 * exhaustive. The companion also turns user-data field errors into localized messages that the
 * form can show.
 */
package app.password

import android.app.PendingIntent
import app.ui.compat.ResourceDelegateProvider
import no.amedia.direktesport.R
import no.tv2.android.lib.data.sumo.user.model.UserDataErrorDetails
import no.tv2.android.lib.data.sumo.user.model.UserDataFieldErrorType
import no.tv2.android.lib.data.sumo.user.model.UserFieldName

/**
 * Actions of the password change form.
 */
sealed class PasswordChangeAction {

    /**
     * Edit the [PasswordFormState].
     */
    data class Edit(val passwordFormState: PasswordFormState) : PasswordChangeAction()

    object Dismiss : PasswordChangeAction()

    /**
     * Shows [pendingIntent] to let the user save their credentials with One Tap.
     */
    data class ShowOneTapSave(val pendingIntent: PendingIntent) : PasswordChangeAction()

    /**
     * Default state of the form.
     */
    object Idle : PasswordChangeAction()

    companion object {

        /**
         * Converts [ArrayList] of [UserDataErrorDetails] to localized [ArrayList] of [String].
         */
        fun errorMessages(
            resources: ResourceDelegateProvider,
            errorsDetails: ArrayList<UserDataErrorDetails>
        ): ArrayList<String> {
            // The output holds one message per input error, in the same order. An empty input
            // gives an empty list.
            val messages = ArrayList<String>(errorsDetails.size)
            for (error in errorsDetails) {
                // Only an INVALID code on the old or new password field gets a field-specific
                // message. Any other code or field falls back to the general error. For example,
                // INVALID on NEWPASSWORD gives the new-password text, while any other code on
                // NEWPASSWORD gives the general message.
                val message = when(error.errorCode) {
                    UserDataFieldErrorType.INVALID -> {
                        val messageRes = when (error.fieldName) {
                            UserFieldName.OLDPASSWORD -> R.string.edit_password_old_password_error
                            UserFieldName.NEWPASSWORD -> R.string.edit_password_new_password_error
                            else -> R.string.error_general_message
                        }
                        // The resource is resolved without format arguments.
                        resources.getFormattedString(messageRes)
                    }
                    else -> resources.getFormattedString(R.string.error_general_message)
                }
                messages.add(message)
            }
            return messages
        }
    }
}
