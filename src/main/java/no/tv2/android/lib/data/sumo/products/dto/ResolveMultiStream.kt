/*
 * Serializable payload: optional asset and content ids, plus a required filter written under the
 * key multipleStreamsFilter.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResolveMultiStream(
    val assetId: Long? = null,
    val contentId: String? = null,
    @SerialName("multipleStreamsFilter") val streamRule: MultipleStreamsFilter
)
