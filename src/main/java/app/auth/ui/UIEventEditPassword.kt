package app.auth.ui

import events.KidsProfileConfirmationEventType
import events.ProfileResult

/**
 * Event with a ProfileResult and a fromEditUser flag that is false by default.
 */
data class UIEventEditPassword(
    override val result: ProfileResult,
    val fromEditUser: Boolean = false
) : KidsProfileConfirmationEventType
