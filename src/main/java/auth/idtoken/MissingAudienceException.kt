/*
 * Raised when the ID token has no usable audience claim.
 */
package auth.idtoken

import com.auth0.android.provider.TokenValidationException as IdTokenException

internal class MissingAudienceException : IdTokenException("Audience (aud) claim must be a string or array of strings present in the ID token") {

    override fun toString(): String {
        // Reports the base exception's class name instead of this subclass name.
        return MissingAudienceException::class.java.superclass.name + ": " + message
    }

}
