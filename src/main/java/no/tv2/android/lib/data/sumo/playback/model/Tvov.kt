/*
 * Serializable record of optional string fields and an integer dur; absent strings decode to null
 * and an absent dur decodes to 0.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
public data class Tvov(
    public val cq: String? = null,

    public val stream: String? = null,

    public val cqFallback: String? = null,

    public val dur: Int = 0,

    public val streamAd: String? = null,

    public val pollUrl: String? = null,
)
