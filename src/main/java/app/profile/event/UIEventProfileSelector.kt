package app.profile.event

import app.profile.confirmation.KidsProfileConfirmationEventType
import app.profile.confirmation.ProfileResult

/**
 * blocking defaults to false unless the caller sets it.
 */
data class UIEventProfileSelector(
    override val result: ProfileResult,
    val blocking: Boolean = false,
) : KidsProfileConfirmationEventType
