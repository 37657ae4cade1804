/*
 * Answers TV search-suggestion queries as a ContentProvider. query treats the uri's last path
 * segment as the search text, fetches search feeds for the current profile's access info, and
 * flattens every feed item into one row of the SearchManager suggestion columns. The @Inject
 * fields must be set before query runs; onCreate calls m_2.q(this) and reports failure by
 * returning false. getType answers only for suggestion paths, and insert, delete and update are
 * not supported.
 */
package no.tv2.android.tv

import app.ai.AiService
import android.app.SearchManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.activity.m_2
import app.glide2.SumoImageLoader
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import logging.Logger
import ageinfo.AgeTextFormatter as AiItemMetadataHelper
import no.amedia.direktesport.R
import no.tv2.sumo.data.ai.dto.CategoryFeedsApi
import no.tv2.sumo.data.ai.dto.FeedItemTypeApi
import app.factories.ProfileStateRepository as ConfigUserProfileStatesUseCase

/**
 * This order sets the cursor's columns, and every row is built in the same order; any column an
 * item lacks is filled with "".
 */
private val suggestColumns = arrayOf(
    SearchManager.SUGGEST_COLUMN_TEXT_1,
    SearchManager.SUGGEST_COLUMN_TEXT_2,
    SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
    SearchManager.SUGGEST_COLUMN_IS_LIVE,
    SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR,
    SearchManager.SUGGEST_COLUMN_DURATION,
    SearchManager.SUGGEST_COLUMN_INTENT_DATA,
    SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
)

class LocalSearchProvider : ContentProvider() {

    @Inject
    lateinit var aiService: AiService

    @Inject
    lateinit var configUserProfileStatesUseCase: ConfigUserProfileStatesUseCase

    @Inject
    lateinit var metadataHelper: AiItemMetadataHelper

    // This is a substring test, so a path such as "/search_suggest_query/foo" also counts.
    private fun checkUriCorrect(uri: Uri?): Boolean = uri?.path?.contains("/search_suggest_query") == true

    // Any throwable is logged and turned into a false result instead of being rethrown.
    override fun onCreate(): Boolean {
        return try {
            m_2.q(this)
            true
        } catch (e: Throwable) {
            Logger.tag("LocalSearchProvider")
            Logger.error(e)
            false
        }
    }

    override fun query(uri: Uri, p1: Array<out String>?, p2: String?, p3: Array<out String>?, p4: String?): Cursor? {
        // With no context the result is null rather than an empty cursor.
        val context = context ?: return null
        val cursor = MatrixCursor(suggestColumns, 0)
        // For example, ".../search_suggest_query/batman" gives "batman"; a null or empty segment
        // returns the empty cursor.
        val query = uri.lastPathSegment
        if (!query.isNullOrEmpty()) {
            // Get a flattened list of all the assets exposed in feeds
            val categoryFeedsApi: CategoryFeedsApi = try {
                // Takes the first profile state, then blocks the calling thread until the feed
                // request finishes; the request gets the query, "", 5 and the profile's
                // accessInfo.
                configUserProfileStatesUseCase.combinedFlow().firstOrError().flatMap { state ->
                    val userParams = state.userProfileState.accessInfo
                    m_2.E { aiService.getSearchFeeds(query, "", 5, userParams) }
                }.blockingGet()
            } catch (e: Exception) {
                Logger.error(e)
                // Any failure while fetching is logged and returns an empty cursor.
                return cursor
            }
            val feedItems = categoryFeedsApi.feeds
            // True when every feed that has items holds only movies; null or empty feeds are
            // ignored. For example, one all-movie feed plus one empty feed gives true, and adding
            // a feed with a series makes it false.
            val allFeedItem = feedItems.none { feed -> feed.content?.all { it.type == FeedItemTypeApi.MOVIE } != true && !feed.content.isNullOrEmpty() }
            val feeds = feedItems.flatMap { feed ->
                val isMovies = feed.content?.all { it.type == FeedItemTypeApi.MOVIE } == true
                val isShows = feed.content?.all { it.type == FeedItemTypeApi.SERIES } == true
                feed.content?.map { feedItem ->
                    mutableMapOf<String, String?>().apply {
                        put(SearchManager.SUGGEST_COLUMN_TEXT_1, feedItem.title ?: "")
                        put(
                            SearchManager.SUGGEST_COLUMN_TEXT_2,
                            metadataHelper.let { helper -> feedItem.metaInfo?.let { helper.getAgeText(it)?.value } }?.toString() ?: "",
                        )
                        put(
                            SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
                            feedItem.image?.src?.let {
                                // The 270x400 "moviePoster" image is used only when this feed is
                                // all movies and allFeedItem holds; otherwise the 400x225 "list"
                                // image is used. A null src leaves the column null, which becomes
                                // "" in the row.
                                if (isMovies && allFeedItem) {
                                    SumoImageLoader.UrlBuilder.buildImageUrl(270, 400, it, "moviePoster")
                                } else {
                                    SumoImageLoader.UrlBuilder.buildImageUrl(400, 225, it, "list")
                                }.build()?.toString()
                            },
                        )
                        put(
                            SearchManager.SUGGEST_COLUMN_IS_LIVE,
                            if (feedItem.searchMetadata?.broadcast?.live != null) "1" else "0",
                        )
                        put(
                            SearchManager.SUGGEST_COLUMN_INTENT_DATA,
                            context.buildIntentUri(isShows).toString(),
                        )
                        put(
                            SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
                            if (feedItem.type == FeedItemTypeApi.MOVIE) feedItem.assetId ?: "" else feedItem.categoryId ?: "",
                        )
                        // Year and duration are added only for all-movie feeds; other rows get ""
                        // in these columns.
                        when {
                            isMovies -> {
                                feedItem.searchMetadata?.year?.let {
                                    put(SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR, it)
                                }
                            }
                        }
                        when {
                            isMovies -> {
                                feedItem.searchMetadata?.duration?.let {
                                    put(
                                        SearchManager.SUGGEST_COLUMN_DURATION,
                                        TimeUnit.SECONDS.toMillis(it.toLong()).toString(),
                                    )
                                }
                            }
                        }
                    }
                } ?: emptyList()
            }

            for (feed in feeds) {
                // Keys missing from the map become "", so every row has one value per column.
                cursor.addRow(suggestColumns.map { feed[it] ?: "" })
            }
        }
        return cursor
    }

    override fun getType(uri: Uri): String? {
        return if (!checkUriCorrect(uri)) {
            null
        } else {
            "vnd.android.cursor.dir/vnd.android.search.suggest"
        }
    }

    // The provider is read-only, so each write operation throws UnsupportedOperationException.
    override fun insert(uri: Uri, p1: ContentValues?): Uri? = throw UnsupportedOperationException()

    override fun delete(uri: Uri, p1: String?, p2: Array<out String>?): Int = throw UnsupportedOperationException()

    override fun update(uri: Uri, p1: ContentValues?, p2: String?, p3: Array<out String>?): Int = throw UnsupportedOperationException()
}

/**
 * For example, isShows true gives "<scheme>://open/show" and false gives "<scheme>://open/asset";
 * no id is appended.
 */
private fun Context.buildIntentUri(isShows: Boolean): Uri {
    return Uri.Builder()
        .scheme(getString(R.string.url_scheme_play))
        .authority("open")
        .appendPath(if (isShows) "show" else "asset")
        .build()
}
