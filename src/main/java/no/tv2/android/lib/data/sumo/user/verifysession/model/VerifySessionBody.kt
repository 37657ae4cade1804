/*
 * Serializable request body pairing a user id with a nullable profile id.
 */
package no.tv2.android.lib.data.sumo.user.verifysession.model

import kotlinx.serialization.Serializable

@Serializable
data class VerifySessionBody(
    val userId: String,
    val profileId: String?
)
