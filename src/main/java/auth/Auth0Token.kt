/*
 * Pairs an Auth0 token string with the instant it expires.
 */
package auth

import java.time.Instant

data class Auth0Token(
    val token: String,
    val expiresAt: Instant,
)
