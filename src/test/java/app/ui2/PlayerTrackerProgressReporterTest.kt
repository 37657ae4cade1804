/*
 * Tests that progress saved through PlayerTrackerProgressReporter is what the continue-watching
 * list later reports. Both the graph and the reporter are lazy, so the application's release()
 * runs before the graph is first fetched. The reporter uses the graph's account library, its
 * player library and its session manager. It uses a ContentService whose two APIs are built from
 * the test Sumo builder and config. One test saves progress and reads it back; the other checks
 * that a refused save returns instead of throwing.
 */
package app.ui2

import app.ai.GetGoogleContinueWatching
import core.CoreApplication
import org.robolectric.RuntimeEnvironment
import app.bootstrap.Bootstrap
import app.bootstrap.ContentApiProvider
import app.bootstrap.PlayerEventsApiProvider
import app.feature.AccountService
import app.model.UserParams
import app.player.api.PlayerApi2
import app.session3.ExceptionResolver
import kotlinx.coroutines.runBlocking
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppGraph
import testing.SumoApis

/** Viewing progress saved while watching (PlayerTrackerProgressReporter) and read back as "continue watching". */
@RunWith(RobolectricTestRunner::class)
class PlayerTrackerProgressReporterTest {

    private val graph by lazy {
        // Progress is saved only while the device is online (the host's network is a validated one).
        (RuntimeEnvironment.getApplication() as CoreApplication).release()
        // The graph is fetched only after release(), on the first use of graph.
        AppGraph.get()
    }

    private val reporter by lazy {
        val builder = vg.a_2 { SumoApis.builder(OkHttpClient()) }
        val config = vg.a_2 { SumoApis.config }
        // Both providers use the same config and builder, so content and player-event calls reach
        // the same test backend.
        val content = ContentService(
            { ContentApiProvider(Bootstrap(), config, builder).get() as ContentApi },
            { PlayerEventsApiProvider(Bootstrap(), config, builder).get() as PlayerEventsApi },
        )
        // The third argument is null.
        PlayerTrackerProgressReporter(
            graph.getSdkLibraryAccess().findLibrary(AccountService::class.java),
            graph.getSdkLibraryAccess().findLibrary(PlayerApi2::class.java),
            null,
            graph.getSessionStateHolder().sessionManager,
            content,
            ExceptionResolver(),
        )
    }

    /** What the tracking session reports for anna's main profile, [position] ms into an asset of [duration] ms. */
    private fun progress(assetId: Long, position: Long, duration: Long) = ProgressApi(
        streamRules = StreamRulesApi(),
        client = ClientApi("viewing-1"),
        progress = VodProgressApi(assetId, "Harbour Day", OffsetApi(position, duration), CategoryApi(302, "Comedy")),
        liveProgress = null,
        user = UserProgressApi("1001", "1001-a"),
    )

    @Test
    fun progressSavedWhileWatchingIsWhereContinueWatchingResumes() = runBlocking {
        // Twenty minutes into Harbour Day (90 minutes).
        reporter.saveViewingProgress(progress(3002, 1_200_000, 5_400_000))

        // The list is read for user 1001's profile 1001-a, the same ids progress sends. Exactly
        // one entry may carry the provider id "harbour-day".
        val resume = GetGoogleContinueWatching(graph.getAiService(), UserParams("1001", "1001-a", false))()
            .content.single { it.internalProviderId == "harbour-day" }
        // The saved position and duration come back unchanged in milliseconds.
        assertEquals(1_200_000, resume.lastPlaybackPositionMillis)
        assertEquals(5_400_000, resume.durationMillis)
    }

    @Test
    fun aSaveTheServerRefusesIsReportedNotThrownIntoThePlayer() = runBlocking {
        // Asset 999_999 is one the server refuses. The test passes only if saveViewingProgress
        // returns without an exception.
        reporter.saveViewingProgress(progress(999_999, 1_000, 60_000))
    }
}
