/*
 * Serializable pair of user and profile identifiers for progress data.
 */
package no.tv2.android.lib.data.sumo.base.data

import kotlinx.serialization.Serializable

@Serializable
data class UserProgressApi(
    val userId: String,
    val profileId: String,
)
