package app.settings

import confirmation.KidsProfileConfirmationEventType
import confirmation.ProfileResult

object IsSuccessResult : Function1<KidsProfileConfirmationEventType, Boolean> {
    override fun invoke(event: KidsProfileConfirmationEventType): Boolean {
        return event.result == ProfileResult.Success
    }
}
