package app.parental.control

/**
 * Outcomes of a PIN flow, where Idle carries no data and the other cases carry one string.
 */
sealed class ParentalControlResult {
    object Idle: ParentalControlResult()
    data class VALID_PIN(val pin: String) : ParentalControlResult()

    data class FORGOT_PIN(val email: String) : ParentalControlResult()

    data class PIN_RESET_SEND(val email: String) : ParentalControlResult()

    data class ERROR(val error: String) : ParentalControlResult()
}
