package app.auth.ui

import events.KidsProfileConfirmationEventType
import events.ProfileResult

/**
 * Event type that carries nothing but its overridden ProfileResult.
 */
data class UIEventWebPurchase(
    override val result: ProfileResult
) : KidsProfileConfirmationEventType
