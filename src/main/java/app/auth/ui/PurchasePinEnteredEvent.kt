package app.auth.ui

import events.KidsProfileConfirmationEventType

/**
 * Posted on the auth events bus when the viewer has entered the purchase PIN; it carries no data
 * besides itself.
 */
object PurchasePinEnteredEvent : KidsProfileConfirmationEventType {
    override val result: Any
        get() = this
}
