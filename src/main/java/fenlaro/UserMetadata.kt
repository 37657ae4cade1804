/*
 * Immutable value holding a user id, a subscription flag and an optional token.
 */
package fenlaro

data class UserMetadata(
    val userId: String,
    val subscribed: Boolean,
    val token: String?
)
