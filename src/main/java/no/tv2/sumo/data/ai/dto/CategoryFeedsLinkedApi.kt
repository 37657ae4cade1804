/*
 * Describes the linked variant of a category feeds page, which has a feeds object and an optional
 * tracking screen name. The parent's deserializer chooses this variant from the JSON content.
 * Equality and hashing both use only feeds, enabled and trackScreenName.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CategoryFeedsLinkedApi : CategoryFeedsPageApi() {
    @SerialName("track_screenname")
    var trackScreenName: String? = null
    var feeds: FeedPageApi = FeedPageApi()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the exact same runtime class can match, so a subclass instance is never equal.
        // Timestamp is not compared, so two pages that differ only in timestamp are equal.
        if (CategoryFeedsLinkedApi::class.java != other?.javaClass) return false
        other as CategoryFeedsLinkedApi
        if (feeds != other.feeds) return false
        if (enabled != other.enabled) return false
        if (trackScreenName != other.trackScreenName) return false
        return true
    }

    override fun hashCode(): Int {
        var result = feeds.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + (trackScreenName?.hashCode() ?: 0)
        return result
    }
}
