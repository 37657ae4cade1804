package app.errormessage

import app.profile.kids.KidsProfileConfirmationEventType
import app.profile.kids.ProfileResult

/**
 * Wraps a profile result so it can be delivered as a kids-profile confirmation event.
 */
data class UIErrorMessage(
  override val result: ProfileResult
) : KidsProfileConfirmationEventType
