package app.device2

/**
 * A config item that is not remote.
 *
 */
interface ToggleSetting {
    /**
     * Boxed and nullable, so callers must handle null as well as true and false.
     */
    fun isEnabled(): Boolean?
}
