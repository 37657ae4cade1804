/*
 * Raised when the token's organization claim differs from the requested one.
 */
package auth.idtoken

import com.auth0.android.provider.TokenValidationException as IdTokenException

internal class OrganizationMismatchException(expected: String, actual: String) : IdTokenException("Organization Id (org_id) claim mismatch in the ID token; expected \"" + expected + "\", found \"" + actual + "\"") {

    override fun toString(): String {
        // Prints the base exception's class name, not this subclass name, with the message.
        return OrganizationMismatchException::class.java.superclass.name + ": " + message
    }

}
