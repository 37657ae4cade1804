package upsaleevents

import events.KidsProfileConfirmationEventType
import events.ProfileResult

/**
 * Posted by the purchase pin step: its outcome and, when completed, the pin entered.
 */
data class PinEvent(
    override val result: ProfileResult,
    val pin: String? = null,
) : KidsProfileConfirmationEventType
