/*
 * Serializable wrapper holding exactly one StreamRule, converted through kotlinx.serialization
 * with no extra fields.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable
import no.tv2.android.lib.data.sumo.playback.model.StreamRule

@Serializable
data class MultipleStreamsFilter(
    val streamRule: StreamRule,
)
