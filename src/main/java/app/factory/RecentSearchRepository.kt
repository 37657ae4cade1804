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
         * Each card's originalIndex is its position in the stored list; meta and image stay null
         * when their source strings are empty.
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
                    meta = if (search.meta.isNotEmpty()) CardMetadata(search.meta, false) else null,
                    age = search.age,
                    ageDescription = search.ageDescription,
                    image = if (search.imageUrl.isNotEmpty()) Image(search.imageUrl, search.imageFormat) else null,
                    navType = search.navType,
                    favorite = search.favorite,
                    metaShort = search.metaShort,
                    label = search.label,
                    type = null,
                    feedStyle = FeedStyle.portraitStyle,
                )
            }
    }
    /**
     * Any state other than a logged-in profile gives an empty id, so those searches all share the
     * key with no id suffix.
     */
    fun currentUserId(): String =
        (sessionWatcher.session.sessionState as? ProfileState.Logged)?.profileData?.profileInfo?.id ?: ""

    fun loadRecentSearches(userId: String): List<RecentSearch> {
        // This key must match the one written in saveRecentSearches.
        val key = "KEY_RECENT_SEARCHS_V4$userId"
        val jsonRecentSearchers =
            dataStore.getPersistentPreferences().getString(key, null) ?: ""
        // A missing or empty stored value returns an empty list without decoding.
        return if (jsonRecentSearchers.isEmpty()) {
            listOf()
        } else {
            // A null decode result is also treated as no searches.
            json.decode(
                ListSerializer(RecentSearch.serializer()),
                jsonRecentSearchers
            ) ?: emptyList()
        }
    }


    fun saveRecentSearches(
        userId: String,
        recentSearches: ArrayList<RecentSearch>
    ) {
        val encodeList = json.encode(ListSerializer(RecentSearch.serializer()), recentSearches)
        dataStore.getPersistentPreferences()
            .edit()
            .putString(
                "KEY_RECENT_SEARCHS_V4$userId",
                encodeList
            )
            .apply()
    }
}
