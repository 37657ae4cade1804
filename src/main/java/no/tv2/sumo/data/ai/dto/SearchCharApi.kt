/*
 * Serializable character entry read from the JSON key char, with an active flag.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchCharApi(
    @SerialName("char") val char: String,
    val active: Boolean,
)
