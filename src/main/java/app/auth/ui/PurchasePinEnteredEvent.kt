package app.auth.ui

/** Posted on the auth events bus when the viewer has entered the purchase PIN. */
object PurchasePinEnteredEvent
