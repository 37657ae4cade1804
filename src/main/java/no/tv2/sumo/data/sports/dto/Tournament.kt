/*
 * A serializable tournament with a required id and name; its nested sport defaults to null when
 * absent.
 */
package no.tv2.sumo.data.sports.dto

import kotlinx.serialization.Serializable

@Serializable
data class Tournament(
    val id: String,
    val name: String,
    val sport: Sport? = null
)
