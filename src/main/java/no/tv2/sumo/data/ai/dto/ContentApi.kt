package no.tv2.sumo.data.ai.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A detail page. Only content and details are required; the collection fields are present only
 * for their layout (seasonal_collections for SEASONAL, and so on), and feeds only for FEEDS.
 * Parcelable, so a fetched page can travel in a navigation target.
 */
@Serializable
@Parcelize
data class ContentApi(
    val layout: LayoutApi? = null,
    val content: ContentRefApi,
    val details: DetailsApi,
    val metadata: MetadataApi = MetadataApi(),
    val trailer: TrailerApi? = null,
    val actions: List<ActionApi>? = null,
    val notice: NoticeApi? = null,
    val player: PlayerApi? = null,
    val related: RelatedApi? = null,
    @SerialName("tabbed_collections")
    val tabbedCollections: CollectionsApi? = null,
    @SerialName("seasonal_collections")
    val seasonalCollections: CollectionsApi? = null,
    @SerialName("temporal_collections")
    val temporalCollections: CollectionsApi? = null,
    val feeds: FeedsRefApi? = null,
) : Parcelable {

    @Serializable
    @Parcelize
    data class ContentRefApi(
        val id: String,
        val type: String? = null,
    ) : Parcelable

    /** The age item has type "age"; the others are joined into the metadata line. */
    @Serializable
    @Parcelize
    data class MetadataApi(
        val items: List<MetaItemApi>? = null,
    ) : Parcelable

    /** The feeds group a FEEDS layout opens as a category. */
    @Serializable
    @Parcelize
    data class FeedsRefApi(
        val id: String? = null,
        @SerialName("self_uri")
        val selfUri: String? = null,
    ) : Parcelable
}
