/*
 * Serializable holder of concurrent-stream and category limits; every field defaults to null, so
 * absent keys still decode.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable
import playback2.CategoryLimits

@Serializable
public data class StreamRules(
    override val subscriptionLimitConcurrentStream: Int? = null,
    override val categoryLimitName: String? = null,
    override val categoryLimitValue: Int? = null,
) : CategoryLimits
