/*
 * Match participant with a required id, name and image; the id's JSON key is participant_id.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MatchParticipantApi(
    @SerialName("participant_id")
    val participantId: String,
    val name: String,
    val image: ImageApi
)
