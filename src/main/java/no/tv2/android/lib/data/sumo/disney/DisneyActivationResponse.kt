/*
 * Serializable holder for one required url; decoding without it throws.
 */
package no.tv2.android.lib.data.sumo.disney

import kotlinx.serialization.Serializable

@Serializable
data class DisneyActivationResponse(
    val url: String
)
