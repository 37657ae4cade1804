/*
 * Rental and est prices; each field left out of the input decodes as null.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable

@Serializable
data class Prices(
    val rental: Price? = null,
    val est: Price? = null,
)
