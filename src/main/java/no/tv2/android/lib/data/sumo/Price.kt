/*
 * Serializable price holder; a missing price field decodes as 0.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable

@Serializable
data class Price(
    val price: Int = 0,
)
