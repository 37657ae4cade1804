/*
 * Outcome of a PIN submission: the accepted PIN or an error message.
 */
package app.parental

sealed class PinResult {

    data class ERROR(val error: String) : PinResult()

    data class OK(val pin: String) : PinResult()
}
