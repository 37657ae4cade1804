package events

/**
 * An event of the auth, profile and dialog screens: each one carries the result that the screen
 * came to. Screens report a [ProfileResult]; the terms and login dialogs report a
 * [ProfileResultType].
 */
interface KidsProfileConfirmationEventType {
    val result: Any
}
