/*
 * Drives playback on a Cast receiver: it follows the local player's playlist through the
 * PlayerEventsReceiver callbacks and, when asked, either seeks the media already loaded for the
 * same asset or sends a new load request. start() registers the cast state and session listeners,
 * fills the message callbacks, fetches the session bundle and starts the player subscription, and
 * stop() undoes the listener and subscription parts. loadPlayback does nothing until start() has
 * set castPlayer. The state goes from IdleState to PreparingState when a listener is created, to
 * Active when a non-empty playlist event arrives, and back to IdleState on onStop.
 */
package app.repository

import cast.session2.CastSessionBundle
import cast.session2.CastSessionManager
import app.repository2.CastStateListener as ConnectionStateListener
import playback2.PlaybackData
import app.defaults.DefaultMediaSource
import app.libraries.Lifecycle
import player.config.MediaSource
import cast.data.CastDataSource
import di.collections.PlayerEventsCoordinator
import di.collections.PlayerEventsReceiver
import player.state.PlaybackPosition
import cast.session.CastSessionListener
import app.source.CastMediaSource
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastContext
import javax.inject.Provider
import org.json.JSONObject
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import media.playback.events.PlaybackDataEvent
import media.playback.events.PlayerEvents
import media.playback.events.PlayerHost
import no.PlaybackState
import no.tv2.android.lib.data.sumo.cast.CastConstants

class CastController(
    private val castContextProvider: Provider<CastContext?>,
    private val castPlayerProvider: Provider<CastSessionBundle>,
    private val connectionStateListener: ConnectionStateListener,
    val castSessionListener: CastSessionListener,
    val castCredentialsUpdater: CastCredentialsUpdater,
    private val topLevelScope: CoroutineScope,
    playerApi: PlayerHost,
) : Lifecycle, PlayerEventsReceiver, PlayerEventsReceiver.Listener {

    /**
     * Resolved from the provider on first use and then cached, including a null result, so the
     * provider is never asked again.
     */
    private val cachedCastContext by lazy<CastContext?> { castContextProvider.get() }

    override val playerEventsFlow: MediaSource = CastMediaSource

    override val playerSourceFlow: MediaSource = DefaultMediaSource

    var state: CastState = CastState.IdleState
        private set

    override fun onResume() { }

    /**
     * Hands back this controller, so every PlayerEvents source it is given reports to the same
     * onEvent.
     */
    override fun createListener(playerEvents: PlayerEvents): PlayerEventsReceiver.Listener {
        state = CastState.PreparingState
        return this
    }

    override val scope: CoroutineScope = topLevelScope

    /**
     * Events with an empty list are ignored and the previous state stays. The index is 0 when
     * there is no currentActive or the list has one item, otherwise indexOf. For example, list [a,
     * b, c] with currentActive b gives Active(..., 1), and a currentActive missing from the list
     * gives -1.
     */
    override fun onEvent(playbackDataEvent: PlaybackDataEvent, playerEvents: PlayerEvents) {
        if (playbackDataEvent.playbackDataList.isNotEmpty()) {
            val playbackDataList = playbackDataEvent.playbackDataList
            state = CastState.Active(playerEvents, playbackDataList,
                if (playbackDataEvent.currentActive != null && playbackDataList.size != 1)
                    playbackDataEvent.playbackDataList.indexOf(playbackDataEvent.currentActive) else 0)
        }
    }

    override fun onPause() {
        // Any call reaches the caller as a NotImplementedError.
        throw NotImplementedError("Restart is not supported by this service provider type.")
    }

    override fun onStop() {
        state = CastState.IdleState
    }

    override fun onDetach() { }

    sealed class CastState {
        object IdleState: CastState()
        object PreparingState: CastState()
        data class Active(
            val playerEvents: PlayerEvents,
            val playbackData: List<PlaybackData>,
            val playedItemIndex: Int,
        ): CastState() {
            /**
             * Declared in the body, so it is left out of the data class equals, hashCode and copy,
             * and a copy starts with false.
             */
            var playbackStarted: Boolean = false
        }
    }

    /**
     * Built during construction with this controller as receiver. start() and stop() switch it on
     * and off.
     */
    private val playerSubscription: PlayerEventsCoordinator = playerApi.playerState.createCoordinator(this)

    fun getCastContext() = cachedCastContext

    /**
     * Returns with no effect when castPlayer is unset, the list is empty or there is no current
     * remote session. A negative seek position is clamped to 0. An out-of-range index falls back
     * to the last item, so index 5 on a three-item list plays the third item.
     */
    fun loadPlayback(playbackData: List<PlaybackData>, playedItemIndex: Int, seekPosition: Long) {
        val castPlayer = castPlayer ?: return
        val position = max(0L, seekPosition)
        val playerData = playbackData.getOrNull(playedItemIndex) ?: playbackData.lastOrNull() ?: return
        val castSession = castPlayer.session
        val currentSession = castSession.currentSession ?: return

        // Seek within the loaded media when the same asset is already playing
        val wasChangedSessionStream: Boolean? = runCatching {
            currentSession.mediaInfo?.customData?.optLong("assetId", -1L)
        }.getOrNull()?.takeIf { it == playerData.asset.id }?.let {
            val playbackPosition = playerData.extra.filterIsInstance<PlaybackPosition>().lastOrNull()
            val seekResult = if (playbackPosition != null) {
                var density = 0L
                var isLive = false

                // A Vod position seeks to its startPosition, and a Live position without a
                // positive start seeks to the live edge. Any other kind seeks to 0.
                when (playbackPosition) {
                    is PlaybackPosition.Live -> {
                        val startPosition = playbackPosition.startPosition?.takeIf { start -> start > 0L }
                        if (startPosition != null) {
                            // The offset is streamInfo.endTime minus the time elapsed since
                            // startPosition. For example, endTime = 3,600,000 with 600,000 ms elapsed
                            // gives 3,000,000. It is 0 when no stream info exists.
                            density = currentSession.mediaStatus?.liveSeekableRange?.let { streamInfo ->
                                streamInfo.endTime - (System.currentTimeMillis() - startPosition)
                            } ?: 0L
                        } else {
                            isLive = true
                        }
                    }
                    is PlaybackPosition.Vod -> density = playbackPosition.startPosition
                    else -> { }
                }
                currentSession.seek(MediaSeekOptions.Builder().setPosition(density).setResumeState(0).setIsSeekToInfinite(isLive).build())
            } else {
                null
            }
            if (seekResult != null) true else null
        }

        val wasCastingSessionStarted = wasChangedSessionStream ?: run {
            // The content id is the load-request scheme followed by the asset id.
            val md = MediaInfo("${CastConstants.LOAD_REQUEST_ID_SCHEME}${playerData.asset.id}", 0, "video/mp4", null, -1L, null, null, null,
                null, null, null, null, -1L, null, null, null, null)
            // The last CastDataSource in extras supplies the custom data; an empty JSONObject is used when
            // none is present.
            val castDataSource = playerData.extra.filterIsInstance<CastDataSource>().lastOrNull()
            val castCustomData = castDataSource?.createCustomData(position, playerData)
            val remoteMediaRequest = MediaLoadRequestData.Builder()
                .setMediaInfo(md)
                .setAutoplay(true)
                .setCurrentTime(if (position >= 0L) position else -1L)
                .setPlaybackRate(1.0)
                .setCustomData(if (castCustomData != null) CastSessionManager.toCastBundle(castCustomData) else JSONObject())
                .setCredentials(castSession.castController.castCredentialsUpdater.serializedCredentials)
                .build()
            // A non-null result counts as started. The outcome of the request itself is not
            // awaited.
            val loadResult = castSession.currentSession?.load(remoteMediaRequest)
            loadResult != null
        }
        // Playing is emitted after either a seek or a load, and not when both were skipped.
        if (wasCastingSessionStarted)
            castPlayer.castStateEmitter.updateState(PlaybackState.Playing(playerData))
    }

    /**
     * Null until start() runs, and stop() does not reset it.
     */
    var castPlayer: CastSessionBundle? = null
        private set

    /**
     * Message callbacks are added only for providers with both a namespace and a session.
     * Attaching the current session lets an already connected session be handled. Without a cast
     * context only castPlayer and the subscription are set up.
     */
    override fun start() {
        getCastContext()?.addCastStateListener(connectionStateListener)
        val sessionManager = getCastContext()?.sessionManager
        if (sessionManager != null) {
            castSessionListener.messageCallbacks.putAll(
                castSessionListener.channelProvider.messageCallbackProviders.mapNotNull { provider ->
                    provider.namespace?.let { namespace -> provider.getSession()?.let { namespace to it } } }.toMap()
            )
            sessionManager.addSessionManagerListener(castSessionListener)
            castSessionListener.attach(sessionManager.currentCastSession)
        }
        castPlayer = castPlayerProvider.get()
        playerSubscription.start()
    }

    /**
     * Undoes start() in reverse order but keeps castPlayer.
     */
    override fun stop() {
        playerSubscription.stop()
        castSessionListener.detach(getCastContext()?.sessionManager?.currentCastSession)
        getCastContext()?.sessionManager?.removeSessionManagerListener(castSessionListener)
        castSessionListener.messageCallbacks.clear()
        getCastContext()?.removeCastStateListener(connectionStateListener)
    }
}
