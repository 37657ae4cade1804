/*
 * Serializable value with a required countdown and optional text defaulting to null.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class PlayableTime(
    val countdown: Int,
    val text: String? = null
)
