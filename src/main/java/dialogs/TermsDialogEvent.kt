package dialogs

import events.KidsProfileConfirmationEventType
import events.ProfileResultType

/**
 * The answer of the terms dialog: Pending while it is open, then Accepted or Declined.
 */
data class TermsDialogEvent(override val result: ProfileResultType) : KidsProfileConfirmationEventType
