package app.auth.ui

import events.KidsProfileConfirmationEventType
import events.ProfileResult

/**
 * Event type whose single property is the overridden ProfileResult.
 */
data class UIEventTerms(
    override val result: ProfileResult
) : KidsProfileConfirmationEventType
