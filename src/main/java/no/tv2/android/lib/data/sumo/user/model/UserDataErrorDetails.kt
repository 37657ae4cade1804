/*
 * Serializable error entry that pairs a field name with its error code, and its description may be
 * null.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
data class UserDataErrorDetails(
    val fieldName: UserFieldName,
    val errorCode: UserDataFieldErrorType,
    val description: String?
)
