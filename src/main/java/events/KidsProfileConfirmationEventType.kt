package events

/**
 * An event of the auth and profile screens: each one carries the result that the screen came to.
 */
interface KidsProfileConfirmationEventType {
    val result: ProfileResult
}
