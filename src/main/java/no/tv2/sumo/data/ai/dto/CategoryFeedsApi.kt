/*
 * Adds a mutable tracking screen name and feed list, both with defaults, to the inherited page
 * model; equality uses these plus the inherited enabled value.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class CategoryFeedsApi : CategoryFeedsPageApi () {
    @SerialName("track_screenname")
    var trackScreenName: String? = null
    var feeds: List<FeedApi> = emptyList()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CategoryFeedsApi

        if (feeds != other.feeds) return false
        if (enabled != other.enabled) return false
        if (trackScreenName != other.trackScreenName) return false

        return true
    }

    /**
     * Hashes the same three fields that equals compares, so equal objects share a hash; a null
     * screen name contributes 0.
     */
    override fun hashCode(): Int {
        var result = feeds.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + (trackScreenName?.hashCode() ?: 0)
        return result
    }
}
