/*
 * Serializable holder for the list of a match's participant DTOs.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.Serializable

@Serializable
data class MatchParticipantsApi(
    val participants: List<MatchParticipantApi>,
)
