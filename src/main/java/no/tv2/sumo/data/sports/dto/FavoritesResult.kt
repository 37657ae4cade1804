/*
 * Holds favorite teams, tournaments and sports; any list missing from the input decodes as empty.
 */
package no.tv2.sumo.data.sports.dto

import kotlinx.serialization.Serializable

@Serializable
data class FavoritesResult(
    val teams: List<Team> = emptyList(),
    val tournaments: List<Tournament> = emptyList(),
    val sports: List<Sport> = emptyList(),
)
