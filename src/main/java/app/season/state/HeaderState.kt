/*
 * Holds everything one content header shows, as an immutable data class whose fields all have
 * defaults, so a blank state needs no arguments. New states can be derived with the data class
 * copy. isSameHeader decides whether two states differ in what the header displays. isPlayableNow
 * combines the playable flag with the upcoming and action data.
 */
package app.season.state

import app.content4.PlaybackState
import app.content5.CallToAction
import app.content5.CastAndCrew
import app.content5.Content.ThumbsRating
import app.content5.ContentNotice
import app.content5.Image
import app.model.DownloadState
import no.tv2.android.domain.entities.Label

data class HeaderState(
    val contentId: String = "",
    val assetId: String = "",
    val isCategory: Boolean = false,
    val isMovie: Boolean = false,
    val title: String = "",
    val episodeTitle: String = "",
    val description: String = "",
    val metadata: String = "",
    val image: Image? = null,
    val branding: String = "",
    val ageLimit: String = "",
    val ageLimitDescription: String = "",
    val progress: Int = -1,
    val playable: Boolean = false,
    val sharable: Boolean = false,
    val downloadable: Boolean = false,
    val downloadState: DownloadState? = null,
    val playbackState: PlaybackState = PlaybackState.LOADING,
    val showTrailerButton: Boolean = false,
    val availabilityTexts: List<String>? = null,
    val actions: List<CallToAction> = emptyList(),
    val playbackInfo: String = "",
    val castAndCrews: List<CastAndCrew> = emptyList(),
    val labels: List<Label>? = null,
    val favorite: FavoriteHeader? = null,
    val upcoming: HeaderUpcoming? = null,
    val showRatingButton: Boolean? = null,
    val thumbsRatingState: ThumbsRating = ThumbsRating.UNRATED,
    val playerButtonText: String? = null,
    val notice: ContentNotice? = null,
) {
    // Compares only the fields that make up the visible header content.
    fun isSameHeader(other: HeaderState): Boolean {
        // Progress, playback, download, favorite, rating and the other unlisted fields are
        // ignored, so two states that differ only there still count as the same header.
        return assetId == other.assetId &&
            contentId == other.contentId &&
            title == other.title &&
            metadata == other.metadata &&
            ageLimit == other.ageLimit &&
            description == other.description &&
            image == other.image &&
            notice == other.notice
    }

    /**
     * True when playable is set, or when upcoming is present and actions is empty; e.g. playable
     * false with upcoming present and one action gives false.
     */
    fun isPlayableNow() = playable || (upcoming != null && actions.isEmpty())

    companion object {
        // Shared all-defaults instance, so progress is -1 and playbackState is LOADING.
        val EMPTY = HeaderState()
    }
}
