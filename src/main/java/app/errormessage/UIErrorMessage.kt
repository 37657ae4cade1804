/*
 * Wraps a ProfileResult as a kids-profile confirmation event.
 */
package app.errormessage

import events.KidsProfileConfirmationEventType
import events.ProfileResult

data class UIErrorMessage(
  override val result: ProfileResult
) : KidsProfileConfirmationEventType
