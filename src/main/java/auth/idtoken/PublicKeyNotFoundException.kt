/*
 * Raised when no public key matches the token's key id.
 */
package auth.idtoken

import com.auth0.android.provider.TokenValidationException as IdTokenException

internal class PublicKeyNotFoundException(keyId: String) : IdTokenException("Could not find a public key for kid \"$keyId\"") {

    override fun toString(): String {
        // Reports the base exception's class name, not this subclass name.
        return PublicKeyNotFoundException::class.java.superclass.name + ": " + message
    }
}
