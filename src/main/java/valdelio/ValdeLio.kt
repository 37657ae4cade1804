package valdelio

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.content4.Promo
import app.content5.DeviceState
import app.content5.FeedCard
import app.context2.DeviceInfo
import app.data.SdkLibraryAccess
import app.factories2.PlayerDataLoader
import app.glide.generated.TextStyleApplier
import app.mapping.ItemMapper
import app.playback.model.DefaultPlaybackAsset
import app.player.view.ViewCreator
import app.restring.ResourceStringProvider
import com.google.android.exoplayer2.PlaybackException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import media.playback.events.PlayerEvent
import media.playback.events.PlayerHost
import media.playback.events.VideoPlayer
import playback.PlaybackDataHolder
import playback2.DefaultPlaybackInfo
import playback2.DefaultPlaybackInfoItem
import playback2.PlaybackData
import player.config.PlayerOptions
import player.config.VideoRatio
import player.settings3.SettingsSource

/**
 * The muted preview player of feeds, promo rows and the detail trailer. One instance is injected
 * per screen; the row or card that has focus attaches its container and plays a promo or a
 * trailer in it, and hears back through [listener].
 */
class ValdeLio(
    val context: Context,
    val deviceInfo: DeviceInfo,
    internal val promoUseCase: PromoUseCase,
    val resourceStringProvider: ResourceStringProvider,
    val resourcesHelper: TextStyleApplier,
    private val sdkLibraryAccess: SdkLibraryAccess,
    private val settingsSource: SettingsSource,
    private val deviceState: DeviceState,
    itemMapper: ItemMapper,
) {

    /**
     * Player callbacks. Every method has an empty default, so a listener overrides only what it
     * needs.
     */
    interface Listener {
        fun onPrepared() {}
        fun onPlaybackStarted() {}
        fun onPlaybackPaused() {}
        fun onPlayingChanged(isPlaying: Boolean) {}
        fun onPlaybackEnded() {}
        fun onStopped() {}
        fun onPlaybackError(error: PlaybackException) {}
        fun onPromoFailed() {}
        fun onPlaybackProgress(progress: Float) {}
        fun onBuffering() {}
        fun onLoadingChanged(loading: Boolean) {}
        fun onVolumeChanged(volume: Float) {}
        fun onMuteChanged(isMuted: Boolean) {}
        fun onParkedChanged(isParked: Boolean) {}
        fun onPlaybackSpeedChanged(playbackSpeed: Float) {}
        fun onFullscreenChanged(paused: Boolean) {}
    }

    var listener: Listener? = null

    /** The screen whose lifecycle scope runs the player's work. */
    var owner: LifecycleOwner? = null

    var initialized = false
    var autoRestart = false
    var loopTrailer = false

    /** Parked: the screen lets the preview play (e.g. the list rests, nothing covers it). */
    var isParked = true

    /** Whether playback should run once the video is set; false loads paused and unmuted. */
    internal var shouldPlay = true

    var videoPlayer: VideoPlayer? = null
    var videoRatio: VideoRatio? = null

    internal val playerDataLoader: PlayerDataLoader = itemMapper.map(MutableStateFlow(false))
    internal val promos = mutableMapOf<String, Promo>()
    internal val positions = mutableMapOf<String, Long>()

    /** Key of what plays now: the promo id or the asset id; positions are kept per key. */
    internal var assetKey: String = ""

    var contentId: String = ""
    var resolution: String = ""
    var format: String = ""
    var bitrate: Int = 0
    var isLive: Boolean = false

    @JvmField
    var position: Long = 0L
    var duration: Long = 0L

    private var playingState = false

    /** Whether the video plays; setting it plays or pauses the video. */
    var isPlaying: Boolean
        get() = playingState
        @JvmName("togglePlaying")
        set(value) {
            if (value) videoPlayer?.play() else videoPlayer?.pause()
        }

    var isMuted: Boolean = true
        set(value) {
            field = value
            videoPlayer?.getPlaybackControls()?.setVolume(if (value) 0f else 1f)
            listener?.onMuteChanged(value)
            listener?.onVolumeChanged(if (value) 0f else 1f)
        }

    private var container: ViewGroup? = null
    private var visible = true
    private var paused = false
    private var stopped = false
    private var pendingPlayback: (() -> Unit)? = null
    private var eventsJob: Job? = null
    private var loadJob: Job? = null
    private var createJob: Job? = null

    private val scope: CoroutineScope?
        get() = owner?.lifecycleScope

    fun initViewModel(owner: LifecycleOwner, shouldPlay: Boolean, autoRestart: Boolean = false) {
        this.owner = owner
        this.shouldPlay = shouldPlay
        this.autoRestart = autoRestart
    }

    fun attachView(container: ViewGroup) {
        this.container = container
        videoPlayer?.getPlayerView()?.let { moveViewTo(it, container) }
    }

    fun detachView() {
        videoPlayer?.getPlayerView()?.let { (it.parent as? ViewGroup)?.removeView(it) }
        container = null
    }

    fun playPromo(promoId: String, card: FeedCard) {
        assetKey = promoId
        contentId = card.contentId
        shouldPlay = true
        val promo = promos[promoId]
        if (promo != null) {
            getResultCompleteFromUrlAndCard(promo.url, card)
            return
        }
        loadJob?.cancel()
        loadJob = scope?.launch {
            listener?.onLoadingChanged(true)
            LoadPromoCoroutine(this@ValdeLio, promoId, card)()
            listener?.onLoadingChanged(false)
        }
    }

    /** Resolves an asset's playback and plays it from [startPosition] (a feed card's own player). */
    fun play(assetId: Long, startPosition: Long?, shouldPlay: Boolean) {
        assetKey = assetId.toString()
        contentId = assetKey
        this.shouldPlay = shouldPlay
        loadJob?.cancel()
        loadJob = scope?.launch {
            listener?.onLoadingChanged(true)
            PlayItemCoroutine(this@ValdeLio, assetId, startPosition)()
            listener?.onLoadingChanged(false)
        }
    }

    fun playItem(playbackData: PlaybackData) {
        assetKey = playbackData.asset.id.toString()
        contentId = assetKey
        handleResolverResultComplete(PlaybackDataHolder(playbackData), null)
    }

    /** Plays a promo's video url for the card; promos are short plain streams with no licence. */
    internal fun getResultCompleteFromUrlAndCard(url: String, card: FeedCard) {
        val data = PlaybackData(
            DefaultPlaybackAsset(title = card.title),
            DefaultPlaybackInfo(live = false, items = listOf(DefaultPlaybackInfoItem(url = url)))
        )
        handleResolverResultComplete(PlaybackDataHolder(data), null)
    }

    /** Creates the player when there is none yet, then sets the video through [PlaybackStateAction]. */
    internal fun handleResolverResultComplete(data: PlaybackDataHolder, startPosition: Long?) {
        isLive = data.playbackData.playbackInfo.live == true
        val action = PlaybackStateAction(this, data, startPosition)
        if (videoPlayer != null) {
            action()
            return
        }
        pendingPlayback = action
        if (createJob?.isActive == true) return
        val scope = scope ?: return
        createJob = scope.launch {
            val player = sdkLibraryAccess.getLibrary(PlayerHost::class.java)!!.processPlayback(
                ViewCreator.ViewCreatorArgs(context, null),
                scope,
                PlayerOptions(playbackOptions = listOfNotNull(videoRatio))
            ) ?: return@launch
            if (!isActive) {
                player.release()
                return@launch
            }
            videoPlayer = player
            player.getPlaybackControls()?.setVolume(if (isMuted) 0f else 1f)
            container?.let { c -> player.getPlayerView()?.let { moveViewTo(it, c) } }
            collectEvents(player, scope)
            pendingPlayback?.invoke()
            pendingPlayback = null
        }
    }

    private fun collectEvents(player: VideoPlayer, scope: CoroutineScope) {
        val events = player.events
        val handler = SetPlaybackListenerCoroutine(this, player)
        eventsJob?.cancel()
        eventsJob = events.audioEvents.onEach { event ->
            when (event) {
                is PlayerEvent.Ready -> listener?.onPrepared()
                is PlayerEvent.PlayerState.Buffering -> listener?.onBuffering()
                is PlayerEvent.PlayerState.Playing -> setPlaying(true)
                is PlayerEvent.PlayerState.Ended -> onEnded()
                is PlayerEvent.RenditionChanged -> {
                    bitrate = event.bitrate
                    resolution = "${event.sourceWidth}x${event.sourceHeight}"
                    format = event.mimeType.orEmpty()
                }
                is PlayerEvent.VideoTimelineChanged -> isLive = event.live
                else -> {}
            }
            handler(event)
        }.launchIn(scope)
    }

    private fun onEnded() {
        setPlaying(false)
        positions.remove(assetKey)
        listener?.onPlaybackEnded()
        if (loopTrailer || autoRestart) {
            videoPlayer?.seekTo(0)
            videoPlayer?.play()
        }
    }

    /** Records what the player reports; [isPlaying] reads it. */
    internal fun setPlaying(playing: Boolean) {
        if (playingState == playing) return
        playingState = playing
        listener?.onPlayingChanged(playing)
    }

    internal fun getPositionForCurrentAsset(): Long? = positions[assetKey]

    fun pause() {
        shouldPlay = false
        videoPlayer?.pause()
    }

    /** Plays when the screen is parked, visible and neither paused nor stopped; pauses otherwise. */
    fun updatePlayback() {
        if (isParked && visible && !paused && !stopped && shouldPlay) {
            videoPlayer?.play()
        } else {
            videoPlayer?.pause()
        }
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
        videoPlayer?.getPlayerView()?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        updatePlayback()
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
        updatePlayback()
    }

    fun setStopped(stopped: Boolean) {
        this.stopped = stopped
        if (stopped) {
            videoPlayer?.stop()
            listener?.onStopped()
        } else {
            updatePlayback()
        }
    }

    /** Stops the video and forgets the saved position, keeping the player for the next item. */
    fun reset() {
        videoPlayer?.stop()
        positions.remove(assetKey)
        position = 0L
        duration = 0L
    }

    /** Releases the player; the next play creates a new one. */
    fun release() {
        loadJob?.cancel()
        createJob?.cancel()
        eventsJob?.cancel()
        pendingPlayback = null
        detachView()
        videoPlayer?.release()
        videoPlayer = null
        setPlaying(false)
    }

    private fun moveViewTo(view: View, container: ViewGroup) {
        if (view.parent === container) return
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(
            view,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }
}
