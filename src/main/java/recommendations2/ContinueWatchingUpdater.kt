/*
 * Rebuilds the Android TV watch next row from the user's continue watching list.
 * updateContinueWatching fetches the list on the IO dispatcher, deletes the app's current watch
 * next programs, then inserts one program per item. The two toAndroidType overloads turn the API
 * enums into provider integers. The caller gets the outcome as a Result, and only cancellation
 * escapes as an exception.
 */
package recommendations2

import android.content.Context
import android.net.Uri
import androidx.tvprovider.media.tv.TvContractCompat
import app.ai.AiService
import app.ai.GetGoogleContinueWatching
import app.coroutines.AppCoroutineDispatchers
import app.deeplink.DetailUriBuilder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import no.tv2.android.lib.data.sumo.retryOnRetrofitNetworkError
import app.model.UserParams
import no.tv2.sumo.data.ai.dto.TypeApi
import no.tv2.sumo.data.ai.dto.WatchTypeApi

class ContinueWatchingUpdater(private val context: Context, private val aiService: AiService, private val deeplinkHelper: DetailUriBuilder, private val appCoroutineDispatchers: AppCoroutineDispatchers)
 {

    companion object

    // Maps the API program type to the TV provider's program type value
    private fun toAndroidType(model: TypeApi): Int {
        // The numbers match TvContractCompat's preview program TYPE_* constants. The when has no
        // else branch, so a new TypeApi value must be mapped here before the code compiles.
        return when (model) {
            TypeApi.TYPE_TV_EPISODE -> 3
            TypeApi.TYPE_MOVIE -> 0
            TypeApi.TYPE_TV_SERIES -> 1
            TypeApi.TYPE_TV_SEASON -> 2
        }
    }

    // Replaces the watch next programs with the user's continue watching list
    suspend fun updateContinueWatching(user: UserParams): Result<Unit> {
        // The network call and the content resolver writes block, so they run on the IO
        // dispatcher.
        return withContext(appCoroutineDispatchers.ioDispatcher) {
            try {
                // The fetch finishes before anything is deleted, so a fetch that still fails after
                // retries leaves the old rows in place.
                val response = retryOnRetrofitNetworkError { GetGoogleContinueWatching(aiService, user)() }
                val contentResolver = context.contentResolver
                // A null selection deletes every watch next row the app can reach, so the list is
                // replaced, not merged. If an insert throws, the rows inserted before it stay.
                contentResolver.delete(TvContractCompat.WatchNextPrograms.CONTENT_URI, null, null)
                response.content.forEach { item ->
                    val builder1 = i2.j_2.a_2()
                    builder1.a.put("title", item.title)
                    builder1.a.put("short_description", item.description)
                    builder1.a.put("type", toAndroidType(item.type))
                    builder1.a.put("watch_next_type", toAndroidType(item.watchNextType))
                    // The time is stored as epoch milliseconds, the unit the column name calls
                    // for.
                    builder1.a.put("last_engagement_time_utc_millis", item.lastEngagementTime.toInstant().toEpochMilli())
                    builder1.a.put("duration_millis", item.durationMillis)
                    val parsedUri = Uri.parse(item.posterArtUrl)
                    builder1.a.put("poster_art_uri", parsedUri?.toString())
                    val builtUri = deeplinkHelper.detailUriForContentId(item.internalProviderId, true)
                    builder1.a.put("intent_uri", builtUri.toString())
                    builder1.a.put("internal_provider_id", item.internalProviderId)
                    // Optional columns are written only when the value is non-null.
                    item.lastPlaybackPositionMillis?.let {
                        builder1.a.put("last_playback_position_millis", it.toInt())
                    }
                    item.episodeNumber?.let {
                        // The number is stored as display text, so episode 3 becomes "3".
                        builder1.a.put("episode_display_number", it.toInt().toString())
                    }
                    item.seasonNumber?.let {
                        builder1.a.put("season_display_number", it.toInt().toString())
                    }
                    val contentValues = i2.j_2(builder1).b()
                    contentResolver.insert(TvContractCompat.WatchNextPrograms.CONTENT_URI, contentValues)
                }
                Result.success(Unit)
            } catch (e: Throwable) {
                // Cancellation is rethrown so it stops the coroutine instead of turning into a
                // failed Result.
                if (e is CancellationException) {
                    throw e
                }
                val logger = l40.a_2.a
                logger.n("RecommendationsContinueWatching")
                logger.e(e)
                // Any other error from fetching or writing reaches the caller as a failed Result,
                // not as an exception.
                Result.failure(e)
            }
        }
    }

    // Maps the API watch next type to the TV provider's watch next type value
    private fun toAndroidType(model: WatchTypeApi): Int {
        // The numbers match TvContractCompat's WATCH_NEXT_TYPE_* constants.
        return when (model) {
            WatchTypeApi.WATCH_NEXT_TYPE_CONTINUE -> 0
            WatchTypeApi.WATCH_NEXT_TYPE_NEXT -> 1
            WatchTypeApi.WATCH_NEXT_TYPE_NEW -> 2
            WatchTypeApi.WATCH_NEXT_TYPE_WATCHLIST -> 3
        }
    }
}
