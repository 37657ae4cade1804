/*
 * Stores each user's recent searches as one serialized list in persistent preferences, and turns
 * stored entries into portrait feed cards. The storage key is a fixed prefix followed by the user
 * id, so loads and saves only reach the same list when given the same id. currentUserId supplies
 * that id from the session, or an empty string when no profile is logged in, so every logged-out
 * caller shares one list.
 */
package app.factory

import app.content5.CardMetadata
import app.content5.FeedCard
import app.content5.FeedStyle
import app.content5.Image
import app.preferences.UserPreferences
import app.session.state.ProfileState
import kotlinx.serialization.builtins.ListSerializer
import no.tv2.android.ai.search.entities.RecentSearch
import serialization2.Codec
import session.SessionStateHolder

class RecentSearchRepository(
    private val dataStore: UserPreferences,
    private val sessionWatcher: SessionStateHolder,
    private val json: Codec,
) {
    companion object {
        /**
         * Each card's originalIndex is its position in the input list. Empty metadata or image
         * strings give null rather than empty objects, and a non-null label becomes a one-element
         * label list.
         */
        fun toSearchItems(recentSearch: List<RecentSearch>): List<FeedCard> =
            recentSearch.mapIndexed { index, search ->
                FeedCard(
                    assetId = search.assetId,
                    originalIndex = index,
                    categoryId = search.categoryId,
                    contentId = search.contentId,
                    title = search.title,
                    description = search.description,
                    meta = if (search.metadata.isNotEmpty()) CardMetadata(search.metadata, false) else null,
                    age = search.age,
                    ageDescription = search.ageDescription,
                    image = if (search.image.isNotEmpty()) Image(search.image, search.imageBranding) else null,
                    navType = search.navType,
                    downloadable = search.downloadable,
                    publishDate = search.publishDate,
                    labels = search.label?.let { listOf(it) },
                    track = search.track,
                    feedStyle = FeedStyle.portraitStyle,
                )
            }
    }
    fun currentUserId(): String =
        (sessionWatcher.session.profileState as? ProfileState.Logged)?.profileData?.activeProfileId ?: ""

    fun loadRecentSearches(userId: String): List<RecentSearch> {
        val key = "KEY_RECENT_SEARCHS_V4$userId"
        val jsonRecentSearchers =
            dataStore.persistentPreferences.getString(key, null) ?: ""
        // A missing key and a stored empty string both give an empty list, and so does a payload
        // the codec decodes to null.
        return if (jsonRecentSearchers.isEmpty()) {
            listOf()
        } else {
            json.decodeAs(
                ListSerializer(RecentSearch.serializer()),
                jsonRecentSearchers
            ) ?: emptyList()
        }
    }


    fun saveRecentSearches(
        userId: String,
        recentSearches: ArrayList<RecentSearch>
    ) {
        // Replaces the whole stored list under this user's key, so callers must pass the full list
        // and not only new entries.
        val encodeList = json.encode(ListSerializer(RecentSearch.serializer()), recentSearches)
        dataStore.persistentPreferences
            .edit()
            .putString(
                "KEY_RECENT_SEARCHS_V4$userId",
                encodeList
            )
            .apply()
    }
}
