/*
 * Signals that the current time is past what the token's last-authentication time allows.
 */
package auth.idtoken

import com.auth0.android.provider.TokenValidationException as IdTokenException

/**
 * A null lastAuthAt prints as "null" in the message.
 */
internal class AuthTimeException(now: Long, lastAuthAt: Long?) : IdTokenException("Authentication Time (auth_time) claim in the ID token indicates that too much time has passed since the last end-user authentication. Current time (" + now + ") is after last auth at (" + lastAuthAt + ")") {

    override fun toString(): String {
        // Uses the base exception's class name, not this subclass name.
        return AuthTimeException::class.java.superclass.name + ": " + message
    }

}
