package app.auth.ui

import events.KidsProfileConfirmationEventType
import events.ProfileResult

/**
 * Event type that carries only its overridden ProfileResult.
 */
data class UIEventEditUser(
    override val result: ProfileResult
) : KidsProfileConfirmationEventType
