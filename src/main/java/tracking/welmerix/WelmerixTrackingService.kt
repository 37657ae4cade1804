/*
 * Drives Welmerix stream measurement during playback through one lazily built sensor, a current
 * session and an active source trigger. A playback-data event reaching onEvent tears down the
 * previous trigger and session. It then picks a static or dynamic trigger from the first slot in
 * the active item's extras, and watches video-track state so that each change runs setupTracker
 * again. createSession stores the session that trackAd, trackVideo and stopTracking act on.
 * Lifecycle callbacks cancel or restart the collector and stop the session, and stopTracking also
 * cancels the sensor's network collector, which getSensor relaunches on its next call.
 */
package tracking.welmerix

import android.content.Context
import ads.AdInfo
import app.analytics.welmerix.WelmerixEventData
import app.analytics.welmerix.WelmerixSessionFactory
import app.analytics.welmerix.WelmerixTracker
import app.coroutines.AppCoroutineDispatchers
import app.context2.DeviceInfo
import app.flow.launchCollect
import app.welmerix.PositionParser.ProgressPositionParser
import app.welmerix.PositionParser.RangePositionParser
import app.player.api.PlayerApi2
import app.slot.WelmerixStaticSlot
import app.slot.SlotApi
import app.slot.SlotBase
import app.slot.SlotInfo
import app.tracking.welmerix.WelmerixDynamicSourceTrigger
import app.tracking.welmerix.WelmerixStaticSourceTrigger
import app.tracking.welmerix.TrackerLifecycle
import de.ixravan.mobile.SpringStreams
import di.collections.PlayerEventsReceiver
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.onEach
import media.playback.events.PlaybackDataEvent
import media.playback.events.PlayerEvent
import media.playback.events.PlayerEvents
import tracking.welmerix2.TrackingWelmerixConfig

class WelmerixTrackingService(
    topLevelScope: CoroutineScope,
    private val context: Context,
    private val deviceInfo: DeviceInfo,
    private val welmerixConfig: TrackingWelmerixConfig,
    private val welmerixSessionProvider: Provider<WelmerixSessionFactory>,
    private val coroutineDispatchers: AppCoroutineDispatchers,
    private val networkApi: PlayerApi2
) : PlayerEventsReceiver.Listener, WelmerixService {

    override val scope: CoroutineScope = topLevelScope

    /**
     * Feeds fullscreen observations into the sensor's offline mode. It is null after stopTracking
     * until getSensor launches it again.
     */
    private var sensorJob: Job? = null
    /**
     * Holds the video-track collector started by onEvent. onStop and onDetach cancel it, and
     * onResume restarts it.
     */
    private var sessionJob: Job? = null
    // Starts the video-track collector of the last onEvent; onResume runs it again after onDetach.
    private var collectVideoTracks: (() -> Job)? = null
    /**
     * Set by createSession and cleared by stopTracking. While it is null, trackAd and trackVideo
     * do nothing.
     */
    private var currentSession: WelmerixTracker? = null
    /**
     * Holds the trigger chosen by setupTracker. It keeps a released trigger until setupTracker
     * replaces it.
     */
    private var activeTracker: TrackerLifecycle? = null

    /**
     * Built on first access, normally inside getSensor on the main dispatcher. Every later access
     * reuses the same instance.
     */
    private val sensor: SpringStreams by lazy {
        // Initialize the sensor
        val site = if (welmerixConfig.debug) welmerixConfig.site.test else welmerixConfig.site.release
        val welmerixAppName = welmerixConfig.welmerixAppName
        // TV is checked before tablet, so a device that reports both gets the tv client id.
        val clientId = when {
            deviceInfo.isTv -> welmerixAppName.deviceValues.tv
            deviceInfo.isTablet -> welmerixAppName.deviceValues.tablet
            else -> welmerixAppName.deviceValues.default
        }
        // The client id fills the app name's format pattern to produce the user id.
        val userId = String.format(welmerixAppName.pathFormatter, clientId)

        val newStream = SpringStreams.getInstance(site, userId, context).apply {
            setDebug(welmerixConfig.debug)
        }

        // Collect network status and update accordingly
        sensorJob?.cancel()
        val networkObservable = networkApi.observeFullscreen()
        // Offline mode is the negation of each emitted value: true puts the sensor online and
        // false puts it offline.
        sensorJob = scope.launchCollect(networkObservable.onEach {
            sensor.setOfflineMode(it.not())
        })

        newStream
    }

    /**
     * Runs on the main dispatcher before it touches the lazy sensor or sensorJob.
     */
    override suspend fun getSensor(): SpringStreams = withContext(coroutineDispatchers.mainDispatcher) {
        sensor.also { stream ->
            // Restart network updates if stopTracking cancelled them
            if (sensorJob == null) {
                sensorJob = scope.launchCollect(networkApi.observeFullscreen().onEach {
                    stream.setOfflineMode(it.not())
                })
            }
        }
    }

    /**
     * When enabled, the old trigger is released and a new one is chosen by slot type. When
     * disabled, the old trigger is released and the session is ended, but activeTracker keeps the
     * released trigger, so onResume calls start on it again.
     */
    fun setupTracker(enabled: Boolean, playerEvents: PlayerEvents, playbackDataEvent: PlaybackDataEvent) {
        when {
            enabled -> {
                // Release current session
                activeTracker?.release()

                // Prepare tracker for audioTrack events
                val trackingSlot = playbackDataEvent.currentActive?.extra?.filterIsInstance<SlotBase>()?.firstOrNull()

                // Create the appropriate tracker
                val tracker = when (trackingSlot) {
                    is WelmerixStaticSlot -> WelmerixStaticSourceTrigger(this, playerEvents, trackingSlot)
                    is SlotApi -> WelmerixDynamicSourceTrigger(this, playerEvents, trackingSlot)
                    else -> null
                }
                // This is null when the slot is neither static nor API, and then nothing is started.
                activeTracker = tracker
                tracker?.start()
            }

            else -> {
                // Release any observer and stop tracking session
                activeTracker?.release()
                // This also cancels the sensor's network collector.
                stopTracking()
            }
        }
    }

    override suspend fun trackAd(adInfo: AdInfo?) {
        // Returns before the sensor is fetched when there is no session.
        val session = currentSession ?: return
        val newSensor = getSensor()

        // Only a session whose enabled flag is false has its stream replaced with ad metadata. An
        // enabled session is left as it is.
        if (session.enabled.not()) {

            // Stop the current stream if any
            session.trackingStarted.set(false)
            // The stream is stopped and dropped even when no ad data follows, which leaves the
            // session without a stream.
            session.currentStream?.stop()
            session.currentStream = null

            // Update the metadata of the stream based on the current ad
            val welmerixData = session.welmerixDataParser.slotInfo

            val adWelmerixData = when {
                // For example, an ad with a null slot id value on a static slot uses the slot's
                // cqFallback. A null ad, or a slot that is not static, yields null.
                adInfo != null && welmerixData is WelmerixStaticSlot -> {
                    // Static source - use the ad's cq or the slot's fallback
                    val cq = adInfo.slotId.value ?: welmerixData.cqFallback
                    WelmerixEventData(adInfo.adDuration, welmerixData.streamAd, cq)
                }

                else -> {
                    // Ads of other sources are not tracked here
                    null
                }
            }

            adWelmerixData?.let {
                // Restarts tracking on the sensor with the ad's duration, the slot's ad stream and
                // the chosen cq.
                session.startTracking(newSensor, it)
            }
        }
    }

    override suspend fun trackVideo(enabled: Boolean) {
        // The safe call skips getSensor entirely when there is no session.
        currentSession?.trackVideo(getSensor(), enabled)
    }

    /**
     * With no session, this only cancels and clears the network job.
     */
    override fun stopTracking() {
        currentSession?.apply {
            trackingStarted.set(false)
            currentStream?.stop()
            currentStream = null
        }

        // This second block also cancels the events adapter's job for the session.
        currentSession?.apply {
            // Stop the current session
            trackingStarted.set(false)
            currentStream?.stop()
            currentStream = null
            // Stop the events adapter
            welmerixEventsAdapter.eventsJob.cancel()
        }
        // Cleared only after both blocks, because each of them needs the session.
        currentSession = null
        // Network updates stop here until the sensor is next requested.
        sensorJob?.cancel()
        sensorJob = null
    }

    override fun createSession(playerEvents: PlayerEvents, welmerixData: SlotInfo): WelmerixTracker {

        // Static slots get range-based position parsing and every other slot gets progress-based
        // parsing. Each branch gets a factory from the provider.
        val welmerixTracker = when (welmerixData) {
            is WelmerixStaticSlot -> welmerixSessionProvider.get().create(playerEvents, welmerixData, RangePositionParser)
            else -> welmerixSessionProvider.get().create(playerEvents, welmerixData, ProgressPositionParser)
        }

        val params = welmerixTracker.params
        // The new tracker replaces currentSession, and the previous session is not stopped here.
        return WelmerixTracker(
            welmerixDataParser = welmerixTracker.dataParserProvider.get(),
            welmerixEventsAdapter = welmerixTracker.eventsAdapterProvider.get(),
            welmerixConfig = params.config,
            deviceInfo = DeviceInfo(params.display),
            appInfoProvider = params.appInfoProvider,
            globalConfig = params.globalConfig
        ).also {
            currentSession = it
        }
    }

    /**
     * The old trigger and session are torn down before the media track events are reset and a new
     * trigger starts.
     */
    override fun onEvent(playbackDataEvent: PlaybackDataEvent, playerEvents: PlayerEvents) {
        activeTracker?.release()
        stopTracking()

        // Reset stored extras and create a new tracker based on the current active slot
        playerEvents.mediaTrackEvents.reset()
        // Tracking starts as enabled at once, before any video-track state arrives.
        setupTracker(enabled = true, playerEvents, playbackDataEvent)

        // Trigger a new tracking session based on the enabled state of video track
        sessionJob?.cancel()
        // The lambda captures this event's playerEvents and playbackDataEvent. Each
        // VideoTracksState emission calls setupTracker with its own enabled flag.
        collectVideoTracks = {
            scope.launch {
                playerEvents.audioEvents.filterIsInstance<PlayerEvent.VideoTracksState>().collect {
                    setupTracker(it.enabled, playerEvents, playbackDataEvent)
                }
            }
        }
        sessionJob = collectVideoTracks?.invoke()
    }

    override fun onPause() {
        // Launched on the shared scope without waiting for it to finish. The call fetches the
        // sensor before it reaches the session.
        scope.launch {
            trackVideo(enabled = true)
        }
    }

    override fun onStop() {
        // Same teardown as onDetach. The collector lambda is kept, so onResume can restart it.
        sessionJob?.cancel()
        activeTracker?.release()
        stopTracking()
    }

    override fun onResume() {
        // start is called on the kept trigger even if onStop or onDetach released it. With no
        // trigger, nothing happens.
        activeTracker?.start()
        // onDetach cancelled the video-track collector; it starts again for the same playback data.
        if (sessionJob?.isCancelled == true) sessionJob = collectVideoTracks?.invoke()
    }

    override fun onDetach() {
        sessionJob?.cancel()
        activeTracker?.release()
        stopTracking()
    }
}
