package dialogs

import events.KidsProfileConfirmationEventType
import events.ProfileResultType

/**
 * The answer of the login dialog: Pending while it is open, then Accepted or Declined.
 */
data class LoginDialogEvent(override val result: ProfileResultType) : KidsProfileConfirmationEventType
