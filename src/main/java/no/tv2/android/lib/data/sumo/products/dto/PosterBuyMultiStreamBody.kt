/*
 * Serializable request body whose only field is a MultipleStreamsFilter.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class PosterBuyMultiStreamBody(
    val multipleStreamsFilter: MultipleStreamsFilter
)
