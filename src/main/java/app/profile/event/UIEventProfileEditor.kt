package app.profile.event

import app.profile.confirmation.KidsProfileConfirmationEventType
import app.profile.confirmation.ProfileResult

/**
 * profileId defaults to an empty string when the caller omits it.
 */
data class UIEventProfileEditor(
    override val result: ProfileResult,
    val profileId: String = "",
) : KidsProfileConfirmationEventType
