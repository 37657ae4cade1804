/*
 * Defines the closed set of list rows, each with a Long id. The fixed rows default to distinct
 * negative constants, related rows take their feed's hashKey, and header rows derive ids from
 * their text and season index. Episode rows carry display, availability, download and playback
 * data.
 */
package app.season.state

import app.content4.PlaybackState
import app.content5.Feed
import app.model.DownloadState
import java.time.OffsetDateTime
import no.tv2.android.domain.entities.Label

sealed class ListItem {
    /**
     * Every subtype supplies this, and the five fixed rows default to -1 through -5 so that none
     * of them shares an id with another.
     */
    abstract val id: Long

    data class Header(
        val headerState: HeaderState = HeaderState.EMPTY,
        val seasonDownload: SeasonDownload? = null,
        override val id: Long = -1,
    ) : ListItem()

    data class Loading(
        override val id: Long = -2,
    ) : ListItem()

    data class EmptyItem(
        override val id: Long = -5,
    ) : ListItem()

    data class Seasons(
        val seasonItems: List<SeasonListItem>,
        override val id: Long = -3,
    ) : ListItem()

    data class RelatedDivider(
        override val id: Long = -4,
    ) : ListItem()

    data class Related(val feed: Feed) : ListItem() {
        override val id = feed.hashKey
    }

    /**
     * The id is the hashCode of the header text followed by the season index, so the same text in
     * two seasons hashes different strings, e.g. "Extras1" and "Extras2".
     */
    data class SectionHeader(
        val sectionHeader: String,
        val seasonIdx: Int,
        override val id: Long = (sectionHeader + seasonIdx).hashCode().toLong(),
    ) : ListItem()

    /**
     * The id hashes the parent header, then this header, then the season index, so equal
     * sub-headers under different parents get different inputs.
     */
    data class SubSectionHeader(
        val subSectionHeader: String,
        val parentSectionHeader: String,
        val seasonIdx: Int,
        override val id: Long = (parentSectionHeader + subSectionHeader + seasonIdx).hashCode().toLong(),
    ) : ListItem()

    /**
     * Only id and contentId lack defaults, so an episode built from just those has progress -1 and
     * hasProgress() returns false.
     */
    data class EpisodeItem(
        override val id: Long,
        val contentId: String,
        val title: String = "",
        val description: String = "",
        val metadata: String = "",
        val image: String = "",
        val downloadable: Boolean = false,
        val published: Boolean = false,
        val start: OffsetDateTime? = null,
        val progress: Int = -1,
        val availableFrom: String? = null,
        val availableTo: String? = null,
        val labels: List<Label>? = null,
        val showingChapters: Boolean = false,
        val downloadState: DownloadState? = null,
        val playbackState: PlaybackState = PlaybackState.IDLE,
        val sectionHeader: String? = null,
        val subSectionHeader: String? = null,
        val highlightsAssetId: Long? = null,
    ) : ListItem() {
        // -1 means no progress known, 0 means not started
        fun hasProgress() = progress != -1 && progress != 0
    }

    /**
     * A content row as its accessibility text is built: the title, the labels and the watched
     * progress, read out in full when [useDetailedDescription] is set.
     */
    interface Content {
        val title: String
        val labels: List<Label>?
        val progress: Int
        val useDetailedDescription: Boolean
    }

    companion object
}
