/*
 * Holds display data for one episode; every field has a default, with published true and the rest
 * empty, false or null.
 */
package app.content5

import no.tv2.android.domain.entities.Label

data class ContentEpisode(
    val contentId: String = "",
    val title: String = "",
    val metadata: String = "",
    val image: String = "",
    val description: String = "",
    val downloadable: Boolean = false,
    val published: Boolean = true,
    val progress: Progress? = null,
    val availableFrom: String? = null,
    val availableTo: String? = null,
    val labels: List<Label>? = null,
    val sectionHeader: String? = null,
    val subSectionHeader: String? = null,
    val highlightsAssetId: Long? = null
) {
    /**
     * Widens contentId's 32-bit String hash to Long, computed once on first read with no locking;
     * distinct ids can share a hash.
     */
    val contentIdHash: Long by lazy(LazyThreadSafetyMode.NONE) { contentId.hashCode().toLong() }
}
