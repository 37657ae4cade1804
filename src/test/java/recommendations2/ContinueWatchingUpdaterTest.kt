/*
 * Registers WatchNextPrograms under the android.media.tv authority, so the updater's inserts and
 * deletes land in its rows list. The first test records progress on an asset through
 * ContentService.setProgress, runs updateContinueWatching for that user and profile, and reads the
 * single watch next row it wrote. The second test seeds a row and shows that a request refused
 * with 401 ends in a failed Result and leaves that row untouched.
 */
package recommendations2

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.bootstrap.Bootstrap
import app.bootstrap.ContentApiProvider
import app.bootstrap.PlayerEventsApiProvider
import app.deeplink.DetailUriBuilder
import app.glide.generated.StringFormatter
import app.model.UserParams
import kotlinx.coroutines.runBlocking
import no.amedia.direktesport.R
import no.tv2.android.lib.data.sumo.base.ContentApi
import no.tv2.android.lib.data.sumo.base.ContentService
import no.tv2.android.lib.data.sumo.base.PlayerEventsApi
import no.tv2.android.lib.data.sumo.base.data.CategoryApi
import no.tv2.android.lib.data.sumo.base.data.ClientApi
import no.tv2.android.lib.data.sumo.base.data.OffsetApi
import no.tv2.android.lib.data.sumo.base.data.ProgressApi
import no.tv2.android.lib.data.sumo.base.data.StreamRulesApi
import no.tv2.android.lib.data.sumo.base.data.UserProgressApi
import no.tv2.android.lib.data.sumo.base.data.VodProgressApi
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import testing.AppGraph
import testing.SumoApis

/** The TV home screen's "continue watching" row (watch next programs), filled from the viewer's progress. */
@RunWith(RobolectricTestRunner::class)
class ContinueWatchingUpdaterTest {

    /** The system TV provider's watch next table, as far as the updater uses it: rows deleted and inserted. */
    class WatchNextPrograms : ContentProvider() {
        /**
         * Each insert stores a copy of the values, so later changes by the caller do not alter a
         * stored row.
         */
        val rows = mutableListOf<ContentValues>()
        override fun onCreate() = true
        /**
         * The returned URI ends with the new row count, so the inserts get ids 1, 2 and so on.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri { rows += ContentValues(values); return Uri.withAppendedPath(uri, rows.size.toString()) }
        /**
         * Any delete clears every row, whatever the URI or selection, and reports how many were
         * removed.
         */
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = rows.size.also { rows.clear() }
        /**
         * Queries return null and updates change nothing, so only delete and insert affect the
         * rows.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * setupContentProvider creates the provider, registers it for the authority and returns the
     * instance, so the tests can read its rows directly.
     */
    private val tvProvider = Robolectric.setupContentProvider(WatchNextPrograms::class.java, "android.media.tv")
    private val graph = AppGraph.get()
    private val texts = object : StringFormatter {
        override fun formatString(id: Int, vararg args: Any?) = app.getString(id, *args)
        override fun formatPlural(id: Int, count: Int, vararg args: Any?) = app.resources.getQuantityString(id, count, *args)
    }
    private val updater = ContinueWatchingUpdater(app, graph.getAiService(), DetailUriBuilder(texts), graph.getAppCoroutineDispatchers())

    @Test
    fun aTitleLeftHalfWatchedIsOfferedWhereItStopped() = runBlocking {
        // Twenty minutes into Harbour Day (90 minutes) on anna's main profile, as the player reports it.
        val builder = vg.a_2 { SumoApis.builder(OkHttpClient()) }
        val config = vg.a_2 { SumoApis.config }
        // The position 1_200_000 and duration 5_400_000 set here must reappear in the row as
        // last_playback_position_millis and duration_millis.
        ContentService(
            { ContentApiProvider(Bootstrap(), config, builder).get() as ContentApi },
            { PlayerEventsApiProvider(Bootstrap(), config, builder).get() as PlayerEventsApi },
        ).setProgress(
            ProgressApi(
                streamRules = StreamRulesApi(), client = ClientApi("viewing-1"),
                progress = VodProgressApi(3002, "Harbour Day", OffsetApi(1_200_000, 5_400_000), CategoryApi(302, "Comedy")),
                liveProgress = null, user = UserProgressApi("1001", "1001-a"),
            )
        ).blockingAwait()

        // These are the same user and profile ids as in the progress record, and the updater
        // reports its outcome as a Result instead of throwing.
        assertTrue(updater.updateContinueWatching(UserParams("1001", "1001-a", false)).isSuccess)

        // single() fails if the updater wrote more or fewer than one row.
        val row = tvProvider.rows.single()
        assertEquals("Harbour Day", row.getAsString("title"))
        assertEquals(0, row.getAsInteger("type"))              // a movie
        assertEquals(0, row.getAsInteger("watch_next_type"))   // continue
        assertEquals(1_200_000, row.getAsInteger("last_playback_position_millis"))
        assertEquals(5_400_000, row.getAsInteger("duration_millis"))
        // The provider id and the deep link share the path segment harbour-day rather than the
        // asset number 3002.
        assertEquals("harbour-day", row.getAsString("internal_provider_id"))
        // The deep link starts with the app's URL scheme resource and requests autoplay.
        assertEquals(app.getString(R.string.url_scheme_play) + "://open/content/harbour-day?autoplay=true", row.getAsString("intent_uri"))
    }

    @Test
    fun aRefusedRequestLeavesTheRowAsItWas() = runBlocking {
        tvProvider.rows += ContentValues().apply { put("title", "Earlier") }
        // An unknown profile id makes the backend answer 401, and the Result carries the
        // HttpException.
        val result = updater.updateContinueWatching(UserParams("1001", "no-such-profile", false))
        assertEquals(401, (result.exceptionOrNull() as HttpException).code())
        // Any delete would have cleared the seeded row, so its survival shows nothing was deleted
        // before the failure.
        assertEquals(listOf("Earlier"), tvProvider.rows.map { it.getAsString("title") })
    }
}
