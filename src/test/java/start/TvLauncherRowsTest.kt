package start

import android.app.UiModeManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.database.MatrixCursor
import android.media.tv.TvContract
import android.net.Uri
import app.bootstrap.Bootstrap
import app.bootstrap.ContentApiProvider
import app.bootstrap.PlayerEventsApiProvider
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import testing.ConfiguredApp
import testing.LoginServer
import testing.SumoApis

/**
 * The TV launcher's rows: the launcher asks the app to set up its programs, the app's recommendations work
 * publishes its channels and programs from the backend's recommendations page and the watch next row from the
 * viewer's progress, and a program the user removes from the launcher is dropped by the app.
 */
@RunWith(RobolectricTestRunner::class)
class TvLauncherRowsTest {

    /** The system TV provider (the device's part): its channel, preview program and watch next tables. */
    class TvProvider : ContentProvider() {
        val tables = mutableMapOf<String, MutableMap<Long, ContentValues>>()
        private var nextId = 1L
        private fun table(uri: Uri) = tables.getOrPut(uri.pathSegments[0]) { linkedMapOf() }
        private fun id(uri: Uri) = uri.pathSegments.getOrNull(1)?.toLongOrNull()
        override fun onCreate() = true
        override fun getType(uri: Uri) = "vnd.android.cursor.dir/" + uri.pathSegments[0]
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val id = nextId++
            table(uri)[id] = ContentValues(values).apply { put("_id", id) }
            return Uri.withAppendedPath(uri, id.toString())
        }
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?): Int =
            table(uri)[id(uri)]?.let { it.putAll(values); 1 } ?: 0
        override fun delete(uri: Uri, s: String?, a: Array<out String>?): Int {
            val rows = table(uri)
            return id(uri)?.let { if (rows.remove(it) != null) 1 else 0 } ?: rows.size.also { rows.clear() }
        }
        override fun query(uri: Uri, projection: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor {
            val channel = uri.getQueryParameter("channel")?.toLong()
            val rows = table(uri).values.filter { (id(uri) == null || it.getAsLong("_id") == id(uri)) && (channel == null || it.getAsLong("channel_id") == channel) }
            val columns = projection ?: rows.flatMap { it.keySet() }.distinct().toTypedArray()
            return MatrixCursor(columns).apply { rows.forEach { row -> addRow(columns.map { row.get(it) }) } }
        }
    }

    private lateinit var tv: TvProvider

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
        ConfiguredApp.stop()
    }

    @Test
    fun theLauncherGetsTheRecommendationsAndWatchNextAndARemovedProgramIsDropped() {
        tv = Robolectric.setupContentProvider(TvProvider::class.java, TvContract.AUTHORITY)
        // Ola, signed in on his TV, left Harbour Day twenty minutes in on another device.
        saveProgress()
        LoginServer.signIn("ola", "storm2024")
        RuntimeEnvironment.setQualifiers("+television")
        shadowOf(ConfiguredApp.app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        ConfiguredApp.start()
        val app = ConfiguredApp.app
        // The TV app is open (its session known) when the launcher asks.
        app.onForeground()
        // The app's WorkManager (the app's work configuration), new for this test's app.
        val work = app.workManagerConfiguration
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, work, WorkManagerTaskExecutor(work.taskExecutor)))

        // The launcher asks the app to set up its programs.
        app.sendBroadcast(Intent(TvContract.ACTION_INITIALIZE_PROGRAMS).setPackage(app.packageName))
        ConfiguredApp.idle(20_000) { programs().size >= 4 && tv.tables["watch_next_program"].orEmpty().isNotEmpty() }
        val channels = tv.tables["channel"].orEmpty().values.map { it.getAsString("display_name") }
        assertEquals(listOf("Series", "Movies"), channels)
        assertEquals(
            setOf("Fjordlight", "Moose and Friends", "Northern Storm", "Harbour Day"),
            programs().map { it.getAsString("title") }.toSet(),
        )
        assertEquals(listOf("Harbour Day"), tv.tables["watch_next_program"]!!.values.map { it.getAsString("title") })

        // The user removes a program from the launcher's row: the app drops it from its stored programs.
        val preferences = app.coreComponent.getUserPreferences()
        ConfiguredApp.idle(20_000) { preferences.getTvProgramList().isNotEmpty() }
        val removed = preferences.getTvProgramList().first()
        app.sendBroadcast(
            Intent(TvContract.ACTION_PREVIEW_PROGRAM_BROWSABLE_DISABLED).setPackage(app.packageName)
                .putExtra(TvContract.EXTRA_PREVIEW_PROGRAM_ID, removed.programId)
        )
        ConfiguredApp.idle(20_000) { preferences.getTvProgramList().none { it.programId == removed.programId } }
        assertTrue(preferences.getTvProgramList().none { it.programId == removed.programId })
    }

    private fun programs() = tv.tables["preview_program"].orEmpty().values

    private fun saveProgress() {
        val builder = vg.a_2 { SumoApis.builder(OkHttpClient()) }
        val config = vg.a_2 { SumoApis.config }
        ContentService(
            { ContentApiProvider(Bootstrap(), config, builder).get() as ContentApi },
            { PlayerEventsApiProvider(Bootstrap(), config, builder).get() as PlayerEventsApi },
        ).setProgress(
            ProgressApi(
                streamRules = StreamRulesApi(), client = ClientApi("viewing-2"),
                progress = VodProgressApi(3002, "Harbour Day", OffsetApi(1_200_000, 5_400_000), CategoryApi(302, "Comedy")),
                liveProgress = null, user = UserProgressApi("1002", "1002-a"),
            )
        ).blockingAwait()
    }
}
