/*
 * Raised when the ID token lacks a string organization claim.
 */
package auth.idtoken

import com.auth0.android.provider.TokenValidationException as IdTokenException

internal class MissingOrganizationException : IdTokenException("Organization Id (org_id) claim must be a string present in the ID token") {

    override fun toString(): String {
        // Reports the base exception's class name instead of this subclass name.
        return MissingOrganizationException::class.java.superclass.name + ": " + message
    }

}
