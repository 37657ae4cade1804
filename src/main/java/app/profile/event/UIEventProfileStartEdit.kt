package app.profile.event

import app.profile.confirmation.KidsProfileConfirmationEventType
import app.profile.confirmation.ProfileResult

/**
 * Same shape as UIEventProfileEditor; profileId defaults to an empty string.
 */
data class UIEventProfileStartEdit(
    override val result: ProfileResult,
    val profileId: String = "",
) : KidsProfileConfirmationEventType
