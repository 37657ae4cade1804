/*
 * Holds an optional feed list and self URI; both default to null, so JSON lacking either key still
 * decodes.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class RelatedApi(
    val feeds: List<FeedApi>? = null,
    @SerialName("self_uri")
    val selfUri: String? = null,
) : Parcelable
