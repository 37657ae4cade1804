/*
 * Serializable two-value error kind, either an unknown error or an input error.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
enum class UserDataError {
    UNKNOWN_ERROR,
    INPUT_ERROR
}
