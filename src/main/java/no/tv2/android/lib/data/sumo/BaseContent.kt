/*
 * A serializable content item that holds the fields read from JSON, with defaults for anything
 * missing. Getters derive image, description, download and type information from those fields.
 * Title composition depends on the asset type and the show category the caller passes. Metadata
 * entries are looked up by name, and the other accessors build on that lookup.
 */
package no.tv2.android.lib.data.sumo

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import no.tv2.android.lib.data.sumo.serializers.ProgressFlexibleSerializer

@Serializable
open class BaseContent(
    var id: Long = INVALID_ID,
    var title: String = "",
    @SerialName("asset_type") var assetType: String = "",
    var metadata: List<Metadata>? = null,
    @SerialName("episode_title") var episodeTitle: String? = "",
    @SerialName("episode_number") var episodeNumber: Int? = null,
    @Serializable(with = ProgressFlexibleSerializer::class) var progress: Float? = 0f,
    var duration: Long = 0L,
    @SerialName("category_id") var categoryId: Long = 0,
    @SerialName("short_description") var shortDescription: String? = "",
    var description: String? = "",
    var url: String? = "",
    @SerialName("live_broadcast_time") @Contextual
    var liveBroadcastTime: OffsetDateTime? = null,
    @SerialName("expire_date") @Contextual
    var expireDate: OffsetDateTime? = null,
    @SerialName("channel_id") var channelId: Long = 0,
    @SerialName("image_url") var imageUrl: String = "",
    var images: ContentImage? = null,
    @SerialName("category_type") var categoryType: String = "",
    var live: Boolean = false,
    var branding: String? = "",
    var future: Boolean = false,
    var free: Boolean = false,
    @SerialName("access_types_counts") var accessTypesCounts: HashMap<String, Int> = HashMap(),
    var prices: Prices? = null
) {
    // region Custom getters
    val brandedImage: String
        get() {
            // Falls back to imageUrl when images is null or yields no branded value.
            return images?.branded ?: imageUrl
        }

    val cleanImage: String
        get() {
            return images?.clean ?: imageUrl
        }

    /**
     * Only "\n" is removed, so any "\r" stays; a null description gives "".
     */
    val composedDescription: String
        get() = description?.replace("\n", "") ?: ""

    /**
     * Goes through getMetadataValue, so a missing entry gives "", and String.toBoolean makes that
     * false; only "true", in any case, gives true.
     */
    val downloadable: Boolean
        get() = getMetadataValue(METADATA_DOWNLOADABLE).toBoolean()

    /**
     * An id left at its default of INVALID_ID (-1) means no id was deserialized or set.
     */
    val validId: Boolean
        get() = this.id != INVALID_ID

    val isChannel: Boolean
        get() = "channel".equals(assetType, ignoreCase = true)

    val isMovie: Boolean
        get() = TYPE_MOVIE.equals(assetType, ignoreCase = true)

    val isTvod: Boolean
        get() = prices != null
    // endregion

    // region Public methods
    fun getComposedTitle(showCategoryType: String = ""): String {
        // The match on assetType is case-sensitive, unlike isMovie and isChannel, so "Episode"
        // falls to the plain title.
        return when (assetType) {
            TYPE_EPISODE -> getEpisodeComposedTitle(showCategoryType)
            TYPE_LIVE -> episodeTitle ?: title
            else -> title
        }
    }

    fun getEpisodeComposedTitle(showCategoryType: String): String {
        return getEpisodeComposedTitle(isDefaultCategoryShow(showCategoryType))
    }

    fun getEpisodeComposedTitle(defaultCategory: Boolean): String {
        // Example: with episodeNumber 3, episodeTitle "Pilot" and a default category, the result
        // is "3. Pilot". Without the default category it is "Pilot", and a null episodeTitle falls
        // back to title.
        return if (defaultCategory && null != episodeNumber) {
            "$episodeNumber. ${episodeTitle ?: title}"
        } else episodeTitle ?: title
    }

    fun getMetadata(key: String): Metadata? {
        // A null metadata list gives null, and with duplicate names the first match wins.
        return metadata?.firstOrNull {
            it.name == key
        }
    }

    fun getMetadataTitle(key: String): String {
        return getMetadata(key)?.title ?: ""
    }

    fun getMetadataValue(key: String): String {
        return getMetadata(key)?.value ?: ""
    }
    // endregion

    companion object {

        const val CATEGORY_SHOW_DEFAULT = "show_default"
        const val INVALID_ID = -1L
        const val METADATA_ACTOR = "actor"
        const val METADATA_ADDITIONAL_GENRE = "additional_genre"
        const val METADATA_AGE_LIMIT = "age_limit"
        const val METADATA_COUNTRY = "country"
        const val METADATA_DOWNLOADABLE = "downloadable"
        const val METADATA_EPISODE_COUNT = "episode_count"
        const val METADATA_GENRE = "genre"
        const val METADATA_PROMOTED_ASSET_ID = "promo_asset_id"
        const val METADATA_SEASON_COUNT = "season_count"
        const val METADATA_SEASON_NUMBER = "season_number"
        const val METADATA_YEAR = "year"
        const val TYPE_EPISODE = "episode"
        const val TYPE_LIVE = "live"
        const val TYPE_MOVIE = "movie"
        const val TYPE_STANDALONE = "standalone"

        /**
         * True only when showCategoryType is exactly "show_default"; the empty default string
         * gives false.
         */
        fun isDefaultCategoryShow(showCategoryType: String): Boolean {
            return showCategoryType.isNotEmpty() && CATEGORY_SHOW_DEFAULT == showCategoryType
        }
    }
}
