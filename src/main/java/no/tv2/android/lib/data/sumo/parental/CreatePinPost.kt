/*
 * Serializable pair of age and pin, both kept as strings.
 */
package no.tv2.android.lib.data.sumo.parental

import kotlinx.serialization.Serializable

@Serializable
data class CreatePinPost(
    val age: String,
    val pin: String
)
