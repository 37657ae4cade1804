package session

/**
 * Told when the device's network connectivity changes.
 */
interface Connectivity {
    fun onConnectivityChange()
}
