/*
 * Serializable device id and name, nested inside a PlayApiRequest body.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
public data class PlayApiRequestDevice(
    public val id: String,
    public val name: String,
)
