package token

/**
 * Gives the device's current push token.
 */
interface PushTokenProvider {
    /** The stored token, or an empty string while none has been received. */
    fun pushToken(): String
}
