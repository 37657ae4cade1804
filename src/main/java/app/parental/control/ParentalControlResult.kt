/*
 * Outcomes of the parental-control flow: idle, a valid PIN, a forgot-PIN or reset-sent email, or
 * an error message.
 */
package app.parental.control

sealed class ParentalControlResult {
    object Idle: ParentalControlResult()
    data class ValidPin(val pin: String) : ParentalControlResult()

    data class ForgotPin(val email: String) : ParentalControlResult()

    data class PinResetSend(val email: String) : ParentalControlResult()

    data class Error(val error: String) : ParentalControlResult()
}
