/*
 * States of a phone verification flow: idle, phone entry, sending, success, or a failed phone
 * number or SMS code, each failure carrying a string message.
 */
package auth.phone

sealed class PhoneVerificationResult {
    object Idle : PhoneVerificationResult()
    data class InputPhone(val phone: String) : PhoneVerificationResult()
    object Sending : PhoneVerificationResult()
    object Success : PhoneVerificationResult()
    data class InvalidPhoneNumber(val error: String) : PhoneVerificationResult()
    data class InvalidSmsCode(val error: String) : PhoneVerificationResult()
}
