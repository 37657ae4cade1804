package upsaleevents

import events.KidsProfileConfirmationEventType
import events.ProfileResult

/**
 * Posted once the purchase has taken the pin, so the pin step can close.
 */
data class PinDoneEvent(
    override val result: ProfileResult,
) : KidsProfileConfirmationEventType
