/*
 * Serializable heading, text and call-to-action label; decoding requires all three fields.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
public data class OptOutRight(
    val heading: String,
    val text: String,
    val ctaText: String,
)
