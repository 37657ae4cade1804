/*
 * Wraps a shared player with a media session and hands playback of a list of items to an ad-aware
 * controller chosen by the size of the list. Construction runs a coroutine on the main dispatcher
 * that registers the event source under playerReference, routes internal errors to the current
 * controller and wires the player view to the player. prepareAssetSource resets the engine,
 * activates the session and installs the new controller asynchronously, while reset stops the
 * player and detaches the session. Seeks go through trySeek, which later runs a given block on a
 * controller on the main dispatcher.
 */
package app.player

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Pair
import playback2.PlaybackData
import app.coroutines.AppCoroutineDispatchers
import app.playback.PlaybackEventSource
import app.playback2.AdPlaybackController
import app.playback2.AdSourceHolder
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import di.collections.PlayerEventsCoordinator2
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
    val eventsRegistry: PlayerEventsCoordinator2,
    val events: PlaybackEventSource,
    private val assetSourceProvider: AdSourceHolder,
    private val playerData: PlayerAdsProvider,
    val playerViewSupplier: dagger.Lazy<ExoPlayerView>,
    val playerScope: CoroutineScope,
    val playerReference: String,
    private val coroutineDispatchers: AppCoroutineDispatchers,
    private val audioAttributes: AudioAttributes,
) : PlaybackControls {

    val mediaSession = MediaSessionCompat(context, context.packageName, null, null)

    /**
     * The connector mirrors player state into the session only while setPlayer holds the player;
     * reset passes null to detach it.
     */
    private val mediaSessionConnector = MediaSessionConnector(mediaSession)

    /**
     * Set inside the job started by prepareAssetSource, so it stays null, or keeps the old value,
     * until that job runs.
     */
    var assetSource: AdPlaybackController? = null

    val player = playerData.playerInstance

    private var assetJob: Job? = null

    init {
        playerScope.launch(coroutineDispatchers.mainDispatcher) {
            // Locking the coordinator makes reading and replacing its state one step, so
            // concurrent writers that lock the same object do not overwrite each other's entries.
            synchronized(eventsRegistry) {
                val state = eventsRegistry.state
                state.value = state.value.add(playerReference, events)
            }

            val errorEventFlow = events.audioEvents.filterIsInstance<PlayerEvent.InternalError>()

            errorEventFlow.onEach {
                // An error the controller reports as handled goes no further; with no controller,
                // or when it returns false, the error is passed to unhandled.
                val canRetry = assetSource?.handleError(it.error) == true
                if (!canRetry) {
                    events.engine.unhandled(it.error)
                }
            }.launchIn(playerScope)

            // The view is obtained and wired here on the main dispatcher; it listens to both the
            // engine events and the player.
            playerViewSupplier.get().apply {
                playerRenderView.attachTo(player)
                events.engine.listeners.add(this)
                // A debug view, when present, also receives analytics and video frame metadata
                // callbacks.
                debugView?.also {
                    player.addAnalyticsListener(it)
                    player.setVideoFrameMetadataListener(it)
                }
                player.addListener(this)
            }
        }

        // The session's error state carries the player's error message.
        mediaSessionConnector.setErrorMessageProvider { error ->
            Pair.create(PlaybackStateCompat.ERROR_CODE_APP_ERROR, error.message ?: error.errorCodeName)
        }

        // The session's metadata is the title and duration of the current item.
        val connectorHandler = MediaSessionConnector.MediaMetadataProvider { player ->
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, player.mediaMetadata.title?.toString())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, if (player.duration == C.TIME_UNSET) -1L else player.duration)
                .build()
        }
        mediaSessionConnector.setMediaMetadataProvider(connectorHandler)
    }

    /**
     * With false, the current controller and its job are kept and only the session is detached and
     * the player stopped; with true, the controller is also released and forgotten.
     */
    fun reset(doReleaseSource: Boolean) {
        if (doReleaseSource) {
            assetSource?.release()
            assetSource = null
            assetJob?.cancel()
            assetJob = null
        }
        mediaSessionConnector.setPlayer(null)
        mediaSession.isActive = false
        player.stop()
    }

    /**
     * Passing true attaches and activates the session before playWhenReady is set to the same
     * value; false leaves the session unchanged.
     */
    override fun setMuted(muted: Boolean) {
        if (muted) {
            mediaSessionConnector.setPlayer(player)
            mediaSession.isActive = true
        }
        player.playWhenReady = muted
    }

    fun prepareAssetSource(
        assets: List<PlaybackData>,
        startPosition: Int = 0,
        startOffset: Int? = null,
    ) {
        // Releases the previous controller and cancels its job first, so the new playback starts
        // from a stopped player.
        reset(doReleaseSource = true)

        // Activate the media session for the new playback
        mediaSessionConnector.setPlayer(player)
        mediaSession.isActive = true

        assetJob = playerScope.launch(coroutineDispatchers.mainDispatcher) {
            withContext(coroutineDispatchers.mainDispatcher) {
                player.stop()
                player.clearMediaItems()
            }

            // One item gets the single controller, more get the multi one; an empty list throws
            // inside the launched job, after the old source was already released.
            assetSource = when (assets.size) {
                0 -> throw IllegalArgumentException("createSource() requires at least one asset.")
                1 -> assetSourceProvider.single.get()
                else -> assetSourceProvider.multi.get()
            }

            withContext(coroutineDispatchers.mainDispatcher) {
                assetSource?.apply {
                    startPlayback(assets, startPosition, startOffset)
                    launch { scope }
                }
            }
        }
    }

    override val isMuted: Boolean get() = player.playWhenReady

    override val position: Long get() = player.getCurrentPosition()

    override val volume: Float get() = player.getVolume()

    override fun setVolume(volume: Float) {
        // Audio focus handling is asked for only at a non-zero volume, so setVolume(0f) passes
        // false.
        player.setAudioAttributes(audioAttributes, volume != 0f)
        player.volume = volume
    }

    override fun getMediaSessionToken(): MediaSessionCompat.Token = mediaSession.sessionToken

    /**
     * Returns false and does nothing when source is null; otherwise it returns true at once, and
     * the block runs later on the main dispatcher, so the seek has not yet happened when this
     * returns.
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
