package app.errormessage

import events.KidsProfileConfirmationEventType
import events.ProfileResult

/**
 * Posted on the UI event bus when an error message dialog closes, with how it was closed.
 */
data class ErrorMessageEvent(
    override val result: ProfileResult
) : KidsProfileConfirmationEventType
