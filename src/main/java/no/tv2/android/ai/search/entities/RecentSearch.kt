/*
 * Holds one recent search result as an immutable record of an asset's identifiers, display text,
 * image, navigation type and age rating, serializable with kotlinx.serialization.
 */
package no.tv2.android.ai.search.entities

import app.content5.ContentType as FeedItemNavType
import kotlinx.serialization.Serializable
import no.tv2.android.domain.entities.Label

/**
 * Fields with defaults may be missing from decoded input; label and track are nullable but have no
 * default, so input must include them.
 */
@Serializable
public data class RecentSearch(
    val assetId: String,
    val categoryId: String,
    val contentId: String,
    val title: String,
    val image: String,
    val imageBranding: String? = null,
    val navType: FeedItemNavType,
    val downloadable: Boolean,
    val description: String = "",
    val metadata: String = "",
    val age: String = "",
    val ageDescription: String = "",
    val publishDate: String = "",
    val label: Label?,
    val track: String?,
) {
    /**
     * An empty companion object lets extension functions be declared on RecentSearch itself.
     */
    public companion object
}
