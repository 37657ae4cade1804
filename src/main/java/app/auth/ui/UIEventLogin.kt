package app.auth.ui

import events.KidsProfileConfirmationEventType
import events.ProfileResult

/**
 * Event type whose only property is the overridden ProfileResult.
 */
data class UIEventLogin(
    override val result: ProfileResult
) : KidsProfileConfirmationEventType
