package app.screens

/**
 * Calls a screen receives from its host.
 */
interface ScreenCallbacks {
    /** Asks the screen to update its views once the current work on the main thread is done. */
    fun scheduleViewUpdate()
}
