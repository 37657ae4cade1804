/*
 * Serializable pair of text and url strings; both must be present when decoded.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class OptOutHelpCta(
    val text: String,
    val url: String,
)
