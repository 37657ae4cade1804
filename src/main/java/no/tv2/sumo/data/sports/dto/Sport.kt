/*
 * A serializable sport; id and name have no defaults, so both must be present to decode.
 */
package no.tv2.sumo.data.sports.dto

import kotlinx.serialization.Serializable

@Serializable
data class Sport(
  val id: String,
  val name: String
)
