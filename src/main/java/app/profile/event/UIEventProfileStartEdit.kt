package app.profile.event

import events.KidsProfileConfirmationEventType
import events.ProfileResult

/**
 * Same shape as ProfileEditorEvent; profileId defaults to an empty string.
 */
data class ProfileStartEditEvent(
    override val result: ProfileResult,
    val profileId: String = "",
) : KidsProfileConfirmationEventType
