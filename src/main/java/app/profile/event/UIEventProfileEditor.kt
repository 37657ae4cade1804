/*
 * Carries a profile result plus a profile id that stays empty unless given.
 */
package app.profile.event

import events.KidsProfileConfirmationEventType
import events.ProfileResult

data class ProfileEditorEvent(
    override val result: ProfileResult,
    val profileId: String = "",
) : KidsProfileConfirmationEventType
