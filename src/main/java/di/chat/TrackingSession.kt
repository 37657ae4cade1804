/*
 * Turns player events into viewing-progress reports: each event stops the previous logger, builds
 * a PlayerTrackerProgressLogger for the current active item and starts it on the top-level scope.
 * The logger calls back with a PlaybackSource, from which a ProgressApi is built out of stream
 * rules, session id, VOD or live position and the logged-in user, then saved through the reporter.
 * The only state kept between calls is one ActiveLogger with its running job; stop and detach log
 * the position and cancel the job, and resume starts a new job on the same logger.
 */
package di.chat

import app.player2.PlaybackSource
import app.session.state.ProfileState
import app.session.state.SessionState
import app.ui2.PlayerTrackerProgressLogger
import app.ui2.PlayerTrackerProgressReporter
import app.ui2.PlayerTrackerStartCoroutine
import app.ui2.ProgressLoggerFactory
import app.ui2.TrackingProgressBuilder
import app.ui2.TrackingProgressBuilderLive
import app.ui2.TrackingProgressBuilderVod
import di.collections.PlayerEventsReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.playback.events.PlaybackDataEvent
import media.playback.events.PlayerEvents
import no.tv2.android.lib.data.sumo.base.data.CategoryApi
import no.tv2.android.lib.data.sumo.base.data.ClientApi
import no.tv2.android.lib.data.sumo.base.data.LiveProgressApi
import no.tv2.android.lib.data.sumo.base.data.OffsetApi
import no.tv2.android.lib.data.sumo.base.data.ProgressApi
import no.tv2.android.lib.data.sumo.base.data.StreamRulesApi
import no.tv2.android.lib.data.sumo.base.data.UserProgressApi
import no.tv2.android.lib.data.sumo.base.data.VodProgressApi
import player.state.LiveMetadata
import javax.inject.Inject

class TrackingSession @Inject constructor(
    private val topLevelScope: CoroutineScope,
    private val loggerProvider: ProgressLoggerFactory,
    private val reporter: PlayerTrackerProgressReporter
) : PlayerEventsReceiver.Listener {

    /**
     * Keeps the logger together with its current job so resume can restart tracking on the same
     * logger; the job is replaced on each start.
     */
    private class ActiveLogger(val logger: PlayerTrackerProgressLogger, var job: Job? = null)

    private var activeLogger: ActiveLogger? = null

    override fun onEvent(playbackDataEvent: PlaybackDataEvent, playerEvents: PlayerEvents) {
        // The previous logger logs its position and its job is cancelled before a new one is
        // built, so only one tracking job is left running from here.
        activeLogger?.let {
            it.logger.logPosition(true)
            it.job?.cancel()
        }

        // With no current item the method returns after stopping the old logger, which stays
        // stored, so a later onResume restarts it.
        val currentActive = playbackDataEvent.currentActive ?: return

        // Each callback launches its own coroutine on the top-level scope, outside the logger's
        // job, so cancelling that job does not cancel a save already started.
        val onProgress: (PlaybackSource) -> Unit = { source ->
            topLevelScope.launch {
                // Without a stream rule the empty default is used; a null retry count becomes an
                // empty string.
                val streamRulesApi = currentActive.playbackInfo.streamRule?.let { categoryLimits ->
                    StreamRulesApi(
                        categoryLimits.categoryLimitName,
                        categoryLimits.categoryLimitValue?.toString(),
                        reporter.authApi.resolveRetryCount(categoryLimits.subscriptionLimitConcurrentStream)?.toString() ?: ""
                    )
                } ?: StreamRulesApi()
                val clientApi = ClientApi(reporter.sessionManager.playerController.getSessionId())
                // At most one of the VOD and live parts is set, chosen by the source's subtype;
                // the other stays null.
                val vodProgress = (source as? PlaybackSource.Vod)?.let {
                    VodProgressApi(
                        currentActive.asset.id,
                        currentActive.asset.title,
                        OffsetApi(it.positionInMillis, it.durationInMillis),
                        CategoryApi(currentActive.asset.categoryId, currentActive.asset.categoryTitle)
                    )
                }
                val liveProgress = (source as? PlaybackSource.Live)?.let {
                    LiveProgressApi(
                        currentActive.asset.id,
                        OffsetApi(it.liveTimeStampInMillis, null),
                        it.epgId
                    )
                }
                // User data is sent only when the session is logged in with a logged profile; a
                // missing active profile id becomes an empty string.
                val userProgress = (reporter.sessionManager.state.value as? SessionState.LoggedIn)?.let {
                    val logged = it.profileState as? ProfileState.Logged
                    if (logged != null) {
                        UserProgressApi(
                            it.userInfo.id,
                            logged.profileData.activeProfile?.id ?: ""
                        )
                    } else {
                        null
                    }
                }

                val progressApi = ProgressApi(
                    streamRules = streamRulesApi,
                    client = clientApi,
                    progress = vodProgress,
                    liveProgress = liveProgress,
                    user = userProgress
                )

                (source as? PlaybackSource.Vod)?.let {
                    // For VOD, the pin flow is reset on the reporter's configuration before
                    // saving, when a configuration exists.
                    val configuration = reporter.configuration
                    if (configuration != null) {
                        currentActive.asset.id
                        configuration.resetPinFlow()
                    }
                }
                reporter.saveViewingProgress(progressApi)
            }
        }

        // Only an explicit true counts as live; a null flag builds the VOD builder.
        val progressBuilder: TrackingProgressBuilder = if (currentActive.playbackInfo.live == true) {
            // The first LiveMetadata in the extras supplies the emitter; with none it is null.
            val liveEpgIdStreamEmitter = currentActive.extra.filterIsInstance<LiveMetadata>().firstOrNull()?.liveEpgIdStreamEmitter
            TrackingProgressBuilderLive(liveEpgIdStreamEmitter)
        } else {
            TrackingProgressBuilderVod()
        }

        // A playback log is mapped only when the item has log data.
        val playbackLog = currentActive.playbackInfo.logData?.let { loggerProvider.logPlaybackStartedFactory.map(it) }

        val logger = PlayerTrackerProgressLogger(
            reporter = progressBuilder,
            playerEvents = playerEvents,
            progressCallback = onProgress,
            playbackLog = playbackLog,
            timeMarkProvider = loggerProvider.timeMarkProvider,
            coroutineDispatchers = loggerProvider.appCoroutineDispatchers,
        )

        // Stored before starting so stop, resume and detach can reach this logger.
        val activeLogger = ActiveLogger(logger).also { this.activeLogger = it }

        activeLogger.job = startLogger(activeLogger)
    }

    override fun onStop() {
        activeLogger?.let {
            it.logger.logPosition(true)
            it.job?.cancel()
        }
    }

    override fun onPause() {
        // Pausing is unsupported: every call throws.
        throw NotImplementedError("Restart is not supported by this service provider type.")
    }

    override fun onResume() {
        // Overwrites the stored job without cancelling it; stopping the previous one is left to
        // onStop or onDetach.
        activeLogger?.let { it.job = startLogger(it) }
    }

    override fun onDetach() {
        activeLogger?.let {
            it.logger.logPosition(true)
            it.job?.cancel()
        }
    }

    /**
     * Launched on the top-level scope, then moved to the logger's computation dispatcher; inside
     * withContext, this is the coroutine scope and this@run the logger, and tracking runs until
     * the job is cancelled.
     */
    private fun startLogger(active: ActiveLogger): Job = topLevelScope.launch {
        active.logger.run {
            withContext(coroutineDispatchers.computationDispatcher) {
                PlayerTrackerStartCoroutine(this, this@run).startTracking()
            }
        }
    }
}
