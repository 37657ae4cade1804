package app.auth.ui

import events.KidsProfileConfirmationEventType
import events.ProfileResult

/**
 * Event that carries a ProfileResult and a pin string, empty by default.
 */
data class ParentalVerifyEvent(
    override val result: ProfileResult,
    val pin: String = ""
) : KidsProfileConfirmationEventType
