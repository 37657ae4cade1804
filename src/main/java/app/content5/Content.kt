/*
 * Models a detail-page item as one of two data-class variants, Asset and Show, which share the
 * abstract fields declared on Content. withPlayer returns a copy of either variant with only its
 * player replaced and leaves the receiver unchanged. The inMyList and thumbsRating fields are
 * vars, so callers can also update them in place on a shared instance.
 */
package app.content5

import no.tv2.android.domain.entities.FavoriteItem
import app.content5.CastAndCrew as ContentPerson
import no.tv2.android.domain.entities.Label

/**
 * Because Content is sealed and only Asset and Show extend it, the when inside withPlayer covers
 * every case without an else branch.
 */
sealed class Content {

    abstract val contentId: String

    abstract val type: ContentType

    abstract val title: String

    abstract val image: Image?

    abstract val metadata: String

    abstract val shareUrl: String

    /**
     * This is a var constructor property in each data class, so changing it alters that instance's
     * equals and hashCode, which matters if the instance is held in a set or used as a map key.
     */
    abstract var inMyList: Boolean

    abstract var thumbsRating: ThumbsRating

    abstract val actions: List<CallToAction>

    abstract val upcomingAvailability: String

    abstract val related: ContentRelated?

    abstract val player: ContentPlayer?

    abstract val trailer: Trailer?

    abstract val branding: String

    abstract val favorite: FavoriteItem?

    fun withPlayer(player: ContentPlayer): Content =
        when (this) {
            is Asset -> copy(player = player)
            is Show -> copy(player = player)
        }

    enum class ContentType {
        PLAIN,
        MOVIE,
        SEASONAL,
        TABBED,
        TEMPORAL,
    }

    enum class ThumbsRating {
        UP,
        DOWN,
        UNRATED,
    }

    data class Asset(
        override val contentId: String,
        override val type: ContentType,
        override val title: String,
        override val image: Image?,
        val description: String,
        override val metadata: String,
        val age: String,
        val ageContentDescription: String,
        override val trailer: Trailer?,
        override val branding: String,
        val brandingUrl: String,
        override val shareUrl: String,
        override var inMyList: Boolean,
        val thumbsId: String,
        override var thumbsRating: ThumbsRating,
        override val actions: List<CallToAction>,
        override val upcomingAvailability: String,
        override val related: ContentRelated?,
        override val player: ContentPlayer?,
        val labels: List<Label>? = null,
        val notice: ContentNotice? = null,
        override val favorite: FavoriteItem? = null,
        val downloadable: Boolean = false,
        val castAndCrews: List<ContentPerson> = emptyList(),
        val playbackInfo: String = "",
        val availabilityTexts: List<String>? = null,
        val progress: Progress? = null,
    ) : Content()

    /**
     * Unlike in Asset, player here is a var. seasons and seasonIndex come after defaulted
     * parameters and have no defaults, so every caller must supply them.
     */
    data class Show(
        override val contentId: String,
        override val type: ContentType,
        override val title: String,
        override val image: Image?,
        val description: String,
        override val metadata: String,
        val age: String,
        val ageContentDescription: String,
        override val trailer: Trailer?,
        override val branding: String,
        val brandingUrl: String,
        override val shareUrl: String,
        override var inMyList: Boolean,
        val thumbsId: String,
        override var thumbsRating: ThumbsRating,
        override val actions: List<CallToAction>,
        override val upcomingAvailability: String,
        override val related: ContentRelated?,
        override var player: ContentPlayer?,
        val labels: List<Label>? = null,
        val notice: ContentNotice? = null,
        override val favorite: FavoriteItem? = null,
        val seasons: List<ContentSeason>,
        var seasonIndex: Int,
    ) : Content() {
        // Recomputed on each read, so seasonIndex must lie in 0 until seasons.size. With three
        // seasons an index of 1 yields the second season, while an empty list throws
        // IndexOutOfBoundsException.
        val currentSeason: ContentSeason
            get() = seasons[seasonIndex]
    }
}
