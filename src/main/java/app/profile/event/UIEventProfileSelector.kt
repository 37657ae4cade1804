/*
 * Carries a profile result plus a blocking flag that defaults to false.
 */
package app.profile.event

import events.KidsProfileConfirmationEventType
import events.ProfileResult

data class ProfileSelectorEvent(
    override val result: ProfileResult,
    val blocking: Boolean = false,
) : KidsProfileConfirmationEventType
