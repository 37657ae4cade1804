package app.auth.ui

import events.KidsProfileConfirmationEventType
import events.ProfileResult

/**
 * Event that carries a ProfileResult and a phoneNumber, empty by default.
 */
data class PhoneVerifyEvent(
    override val result: ProfileResult,
    val phoneNumber: String = ""
) : KidsProfileConfirmationEventType
