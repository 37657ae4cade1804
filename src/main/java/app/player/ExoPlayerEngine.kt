package app.player

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import androidx.window.layout.d_2
import playback2.PlaybackData
import app.coroutines.AppCoroutineDispatchers
import app.playback.PlaybackEventSource
import app.playback2.AdPlaybackController
import app.playback2.AdSourceHolder
import com.google.ads.interactivemedia.v3.internal.d0_2
import di.collections.PlayerEventsCoordinator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.playback.events.PlaybackControls
import media.playback.events.PlayerEvent
import no.tv2.android.lib.player.exo.view.ExoPlayerView

class ExoPlayerEngine(
    context: Context,
    private val eventsRegistry: PlayerEventsCoordinator,
    private val events: PlaybackEventSource,
    private val assetSourceProvider: AdSourceHolder,
    private val playerData: PlayerAdsProvider,
    private val playerViewSupplier: hf.a_2<ExoPlayerView>,
    private val playerScope: CoroutineScope,
    private val playerReference: String,
    private val coroutineDispatchers: AppCoroutineDispatchers,
    private val audioAttributes: v5.d_2,
) : PlaybackControls {

    private val mediaSession = MediaSessionCompat(context, context.packageName, null, null)

    private val mediaSessionConnector = z5.a_2(mediaSession)

    private var assetSource: AdPlaybackController? = null

    private val player = playerData.playerInstance

    private var assetJob: Job? = null

    init {
        playerScope.launch(coroutineDispatchers.mainDispatcher) {
            // Locking makes this read-modify-write of state atomic against other writers that lock
            // the same registry, so no appended player is lost.
            synchronized(eventsRegistry) {
                val state = eventsRegistry.state
                state.value = state.value.appendPlayer(playerReference, events)
            }

            val errorEventFlow = events.eventFlow().filterIsInstance<PlayerEvent.InternalError>()

            errorEventFlow.onEach {
                // Errors the current source will retry are not reported. With no source, canRetry
                // is false and every error is reported.
                val canRetry = assetSource?.handleError(it.error) == true
                if (!canRetry) {
                    events.engine.reportError(it.error)
                }
            }.launchIn(playerScope)

            playerViewSupplier.get().apply {
                playerRenderView.attach(player)
                events.engine.listeners.add(this)
                debugView?.also {
                    player.f0(it)
                    player.m0(it)
                }
                player.Y(this)
            }
        }

        mediaSessionConnector.j = d0_2(4)

        val connectorHandler = d_2()
        // Identity comparison, so the reassignment and b() happen only for a different handler
        // instance.
        if (mediaSessionConnector.h !== connectorHandler) {
            mediaSessionConnector.h = connectorHandler
            mediaSessionConnector.b()
        }
    }

    /**
     * With doReleaseSource false, the current source and its job are kept. Only the session is
     * deactivated and the player stopped.
     */
    fun reset(doReleaseSource: Boolean) {
        if (doReleaseSource) {
            assetSource?.release()
            assetSource = null
            assetJob?.cancel()
            assetJob = null
        }
        mediaSessionConnector.d(null)
        mediaSession.d(false)
        player.stop()
    }

    /**
     * Muting also connects and activates the media session. Unmuting leaves the session as it is.
     */
    override fun setMuted(muted: Boolean) {
        if (muted) {
            mediaSessionConnector.d(player)
            mediaSession.d(true)
        }
        player.b(muted)
    }

    fun prepareAssetSource(
        assets: List<PlaybackData>,
        startPosition: Int = 0,
        startOffset: Int? = null,
    ) {
        // Releases the old source and cancels its job before launching a new one, so an earlier
        // pending launch stops at its next suspension point.
        reset(doReleaseSource = true)

        // Activate the media session for the new playback
        mediaSessionConnector.d(player)
        mediaSession.d(true)

        assetJob = playerScope.launch(coroutineDispatchers.mainDispatcher) {
            withContext(coroutineDispatchers.mainDispatcher) {
                player.stop()
                player.i()
            }

            assetSource = when (assets.size) {
                // An empty list throws inside the launched coroutine, so it goes to playerScope's
                // handler, not the caller, and assetSource stays null.
                0 -> throw IllegalArgumentException("createSource() requires at least one asset.")
                1 -> assetSourceProvider.single.get()
                else -> assetSourceProvider.multi.get()
            }

            withContext(coroutineDispatchers.mainDispatcher) {
                assetSource?.apply {
                    startPlayback(assets, startPosition, startOffset)
                    // Child of the withContext scope, so cancelling assetJob also cancels start().
                    launch { start() }
                }
            }
        }
    }

    override val isMuted: Boolean get() = player.d()

    override val position: Long get() = player.getDuration()

    override val volume: Float get() = player.getVolume()

    override fun setVolume(volume: Float) {
        player.i0(audioAttributes, volume != 0f)
        player.e(volume)
    }

    override fun getMediaSessionToken(): MediaSessionCompat.Token = mediaSession.sessionToken

    /**
     * Returns true once the block is scheduled on the main dispatcher, before it has run. A null
     * source launches nothing.
     */
    fun trySeek(source: AdPlaybackController?, block: AdPlaybackController.() -> Unit): Boolean {
        return if (source != null) {
            playerScope.launch(coroutineDispatchers.mainDispatcher) {
                source.block()
            }
            true
        } else {
            false
        }
    }
}
