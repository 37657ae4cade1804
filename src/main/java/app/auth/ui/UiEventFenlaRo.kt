package app.auth.ui

import events.KidsProfileConfirmationEventType
import events.ProfileResult

/**
 * Event type that holds only the overridden ProfileResult.
 */
data class UiEventFenlaRo(
    override val result: ProfileResult
) : KidsProfileConfirmationEventType
