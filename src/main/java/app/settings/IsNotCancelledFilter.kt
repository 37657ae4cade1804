/*
 * Predicate that passes only FenlaRoEvent instances whose result is not Cancelled, and rejects
 * every other event type.
 */
package app.settings

import app.auth.ui.FenlaRoEvent
import events.KidsProfileConfirmationEventType
import events.ProfileResult

object IsNotCancelledFilter : Function1<KidsProfileConfirmationEventType, Boolean> {
    override fun invoke(event: KidsProfileConfirmationEventType): Boolean {
        return event is FenlaRoEvent && event.result !is ProfileResult.Cancelled
    }
}
