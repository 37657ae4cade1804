/*
 * Serializable DTO with required id, type and title strings.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.Serializable

@Serializable
data class MyListActionApi(
    val id: String,
    val type: String,
    val title: String,
)
