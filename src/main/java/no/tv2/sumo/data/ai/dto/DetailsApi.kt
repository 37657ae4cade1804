/*
 * Holds one content item's details as decoded from JSON, and can be passed between Android
 * components as a Parcelable.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only contentId is required; any other missing key takes its default, so title and shareUrl
 * become empty strings and downloadable becomes false, while thumbs is read through
 * ThumbsApiSerializer.
 */
@Parcelize
@Serializable
data class DetailsApi(
    @SerialName("content_id")
    val contentId: String,
    val title: String? = "",
    val description: String? = null,
    val branding: String? = null,
    val image: ImageApi? = null,
    val downloadable: Boolean? = false,
    @SerialName("share_url")
    val shareUrl: String? = "",
    @Serializable(with = ThumbsApiSerializer::class)
    val thumbs: ThumbsApi? = null,
    @SerialName("thumbs_id")
    val thumbsId: String? = null,
    val availability: List<MetaItemApi>? = null,
    val labels: List<LabelApi>? = null,
    @SerialName("metainfo")
    val metaInfo: List<MetaItemApi>? = null,
    @SerialName("cast_and_crew")
    val castAndCrew: List<MetaItemApi>? = null,
    val favorite: FavoriteItemApi? = null,
    ) : Parcelable
