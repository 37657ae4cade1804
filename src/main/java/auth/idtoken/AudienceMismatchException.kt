/*
 * Carries the failure for an ID token whose audience list lacks the expected value; both values go
 * into the message.
 */
package auth.idtoken

import com.auth0.android.provider.TokenValidationException as IdTokenException

internal class AudienceMismatchException(expected: String, received: List<String>) : IdTokenException("Audience (aud) claim mismatch in the ID token; expected \"" + expected + "\" but was not one of \"" + received + "\"") {

    override fun toString(): String {
        // Prints the base validation exception's class name, not this subclass name, then the
        // message.
        return AudienceMismatchException::class.java.superclass.name + ": " + message
    }

}
