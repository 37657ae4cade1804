/*
 * Predicate that passes an event only when its result equals ProfileResult.Success.
 */
package app.settings

import events.KidsProfileConfirmationEventType
import events.ProfileResult

object IsSuccessResult : Function1<KidsProfileConfirmationEventType, Boolean> {
    override fun invoke(event: KidsProfileConfirmationEventType): Boolean {
        return event.result == ProfileResult.Success
    }
}
