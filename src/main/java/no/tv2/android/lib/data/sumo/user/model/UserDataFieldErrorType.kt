/*
 * Serializable per-field error kinds: unknown, invalid, or already used.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
enum class UserDataFieldErrorType {
    UNKNOWN_ERROR,
    INVALID,
    ALREADY_USED
}
