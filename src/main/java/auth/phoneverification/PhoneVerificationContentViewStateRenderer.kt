package auth.phoneverification

import android.view.View
import app.bindings.screens.LoginFormBinding
import auth.phone.PhoneVerificationResult
import auth.phone.PhoneVerificationViewState
import no.amedia.direktesport.R

/**
 * Shows one state of the phone verification dialog on its views: the phone number step until a
 * code is sent (Idle), then the code step, a running request as loading, and errors on the input
 * field. The primary button reports the action of the step to [onAction].
 */
class PhoneVerificationContentViewStateRenderer(
    private val binding: LoginFormBinding,
    private val onAction: (PhoneVerificationAction) -> Unit,
) {

    fun render(state: PhoneVerificationViewState) = with(binding) {
        val context = root.context
        val result = state.result
        // No result yet: the dialog is still loading what it starts from.
        spinner.visibility = if (result == null) View.VISIBLE else View.GONE
        contentLayout.visibility = if (result == null) View.GONE else View.VISIBLE
        secondButton.visibility = View.GONE
        val sending = result is PhoneVerificationResult.Sending
        buttonContainer.visibility = if (sending) View.INVISIBLE else View.VISIBLE
        if (sending) progressBar.show() else progressBar.hide()
        inputField.isEnabled = !sending
        when (result) {
            null, is PhoneVerificationResult.InputPhone, is PhoneVerificationResult.InvalidPhoneNumber -> {
                if (result is PhoneVerificationResult.InputPhone && inputField.text.isNullOrEmpty()) {
                    inputField.setText(result.phone)
                }
                inputLayout.hint = context.getString(R.string.phone_verification_input_number_hint)
                inputLayout.error = (result as? PhoneVerificationResult.InvalidPhoneNumber)?.error
                messageText.setText(R.string.phone_verification_number_subtitle)
                firstButton.setText(R.string.phone_verification_input_number_button)
                firstButton.setOnClickListener { onAction(PhoneVerificationAction.CODE_REQUESTED) }
            }
            // The code was sent: the same field now takes the code.
            PhoneVerificationResult.Idle, is PhoneVerificationResult.InvalidSmsCode -> {
                if (result == PhoneVerificationResult.Idle) inputField.text = null
                inputLayout.hint = null
                inputLayout.error = (result as? PhoneVerificationResult.InvalidSmsCode)?.error
                messageText.setText(R.string.phone_verification_code_subtitle)
                firstButton.setText(R.string.phone_verification_input_code_button_verify)
                firstButton.setOnClickListener { onAction(PhoneVerificationAction.CODE_VERIFIED) }
            }
            PhoneVerificationResult.Sending -> inputLayout.error = null
            // Closing the dialog now reports the verified number (onDismiss).
            PhoneVerificationResult.Success -> {
                inputLayout.visibility = View.GONE
                buttonContainer.visibility = View.GONE
                messageText.setText(R.string.phone_verification_success_message)
            }
        }
    }
}
