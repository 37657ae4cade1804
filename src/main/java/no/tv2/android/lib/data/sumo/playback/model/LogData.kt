/*
 * Serializable pair of a url and its content, both required when decoding.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
public data class LogData(
    val url: String,
    val content: String,
)
