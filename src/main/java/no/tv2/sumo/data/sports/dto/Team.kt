/*
 * A serializable team; id and name are required, while sport and imageUrl decode as null when
 * absent.
 */
package no.tv2.sumo.data.sports.dto

import kotlinx.serialization.Serializable

@Serializable
data class Team(
    val id: String,
    val name: String,
    val sport: Sport? = null,
    val imageUrl: String? = null
)
