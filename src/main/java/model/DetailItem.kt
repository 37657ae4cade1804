package model

import content.FeedItem

/**
 * Rows of the phone detail list, in order: header, season tabs, episodes, then the related
 * header and related items.
 */
sealed class DetailItem {

    data class Header(
        val header: DetailState.Header,
        val seasonInfo: SeasonInfo? = null,
    ) : DetailItem()

    data class Seasons(val seasonTabs: List<SeasonTab>) : DetailItem()

    /**
     * programId is set for episodes that can be opened on their own.
     */
    data class Episode(
        val id: String,
        val programId: String?,
    ) : DetailItem()

    class RelatedHeader : DetailItem()

    data class Related(val item: FeedItem) : DetailItem()
}
