/*
 * Hosts video output, subtitles, a controls frame and an ads overlay in one FrameLayout, set up
 * once from the playback options given to the constructor. The init block inflates the layout,
 * picks a TextureView or SurfaceView as render target, applies ratio and resize mode, styles or
 * hides subtitles and may add a debug view. As a Player.Listener it follows the video size to
 * update the aspect ratio until a Custom ratio is set, and as an event handler it passes subtitle
 * cues to the SubtitleView. Key and touch events go to the current controls UI before the
 * FrameLayout defaults.
 */
package no.tv2.android.lib.player.exo.view

import app.ads.AdsOverlayHost
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.ui.SubtitleView
import com.google.android.exoplayer2.video.VideoSize
import com.google.common.collect.ImmutableList
import player.ui3.Refreshable
import app.player.events.PlayerEventHandler
import player.subtitles.ForcedOption
import player.subtitles.NoneOption
import player.subtitles.SubtitleRenderer
import player.subtitles.SystemOption
import player.subtitles.ThrottleOption
import app.input2.InputEventListener
import no.amedia.direktesport.R
import no.tv2.android.lib.player.internal.exo.view.DebugView
import player.config.PlaybackOption
import player.config.VideoRatio
import app.player.view.ViewCreator as ControlsUiProvider
import app.player.view.PlayerViewSettings
import media.playback.events.VideoPlayer
import app.subtitle.CaptionStyler

@Suppress("unused")
class ExoPlayerView @JvmOverloads internal constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val playbackOptions: List<PlaybackOption> = emptyList(),
) : FrameLayout(context, attributeSet, defStyleAttr),
    AdsOverlayHost,
    PlayerViewSettings,
    PlayerEventHandler,
    Player.Listener {
    /**
     * Holds the render view; the keepScreenOn getter and setter below read and write this frame,
     * not this view.
     */
    private val aspectRatioFrameLayout: AspectRatioFrameLayout
    private val controlsFrame: FrameLayout
    override val adsOverlay: ViewGroup
    internal val playerRenderView: PlayerRenderView
    private var subtitleView: SubtitleView? = null
    internal var controlsUi: InputEventListener? = null
    /**
     * While non-null, onEvent rewrites cues so that this fraction, applied as bottom padding,
     * decides their height.
     */
    private var relativeSubtitleYPosition: Float? = null
    var messageDisplayHandler: ((Context, String, () -> Unit) -> Unit)? = null
    internal var debugView: DebugView? = null
    /**
     * True until a Custom VideoRatio is applied; onVideoSizeChanged checks it before changing the
     * ratio.
     */
    private var autoAspectRatio = true

    init {
        View.inflate(context, R.layout.view_video_player, this)
        aspectRatioFrameLayout = findViewById(R.id.player_frame)

        // A SystemOption in the options gives a TextureView, anything else a SurfaceView; either
        // is added to the aspect frame and later bound to the player through attachTo.
        playerRenderView =
            if (playbackOptions.contains(SystemOption)) {
                val textureView = TextureView(context)
                aspectRatioFrameLayout.addView(textureView)
                PlayerRenderView.ExoTexture(textureView)
            } else {
                val surfaceView = SurfaceView(context)
                aspectRatioFrameLayout.addView(surfaceView)
                PlayerRenderView.ExoSurface(surfaceView)
            }

        (this.playbackOptions.filterIsInstance<VideoRatio>().firstOrNull())?.let { setAspectRatio(it) }
        (this.playbackOptions.filterIsInstance<ThrottleOption>().firstOrNull())?.let { aspectRatioFrameLayout.resizeMode = it.limit() }

        controlsFrame = findViewById(R.id.player_controls_frame)
        adsOverlay = findViewById(R.id.player_ads_overlay)

        // A ForcedOption hides the view but it is still kept, so cues set in onEvent reach a
        // hidden view.
        subtitleView = findViewById<SubtitleView>(R.id.subtitles).apply {
            if (playbackOptions.contains(ForcedOption)) {
                visibility = View.GONE
            } else {
                setSubtitlesStyle(this)
                visibility = View.VISIBLE
            }
        }
        // The debug view is inserted at index childCount - 1, so the last inflated child is pushed
        // behind it and stays on top; it and its descendants are hidden from accessibility
        // services.
        if (playbackOptions.any { it is NoneOption }) {
            debugView = DebugView(context)
            addView(debugView, childCount - 1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            debugView?.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }
        // Goes through the setKeepScreenOn override, which needs aspectRatioFrameLayout, already
        // assigned above.
        keepScreenOn = true
    }

    /**
     * Only the first SubtitleRenderer in the options is used; with none, CaptionStyler styles the
     * view.
     */
    private fun setSubtitlesStyle(subtitleView: SubtitleView) {
        val subtitleRenderer = this.playbackOptions.filterIsInstance<SubtitleRenderer>().firstOrNull()
        if (subtitleRenderer == null) {
            CaptionStyler.apply(subtitleView)
        } else {
            subtitleRenderer.apply(subtitleView)
        }
    }

    /**
     * Only visibility changes; controlsUi stays set, so key and touch events still reach it while
     * hidden.
     */
    override fun setControlsEnabled(areControlsEnabled: Boolean) {
        controlsFrame.visibility = if (areControlsEnabled) View.VISIBLE else View.GONE
    }

    /**
     * Old controls are refreshed and removed first. For an InputEventListener this view becomes
     * clickable and focusable so touches and keys reach onTouchEvent and onKeyDown, with children
     * offered focus first; these flags are not reset for a later view that is not a listener.
     */
    fun setControlsUI(view: View) {
        clearControls()
        controlsFrame.apply {
            if (view is InputEventListener) {
                this@ExoPlayerView.isClickable = true
                this@ExoPlayerView.isFocusable = true
                this@ExoPlayerView.descendantFocusability = FOCUS_AFTER_DESCENDANTS
                controlsUi = view
            } else {
                controlsUi = null
            }
            addView(view)
        }
    }

    /**
     * Creates the controls UI with the creator in [playerUICreator] and takes over its message display handler.
     */
    fun setControlsUIFactory(playerSession: VideoPlayer, playerUICreator: ControlsUiProvider.ViewCreatorArgs) {
        clearControls()
        controlsFrame.apply {
            // A null creator gives no view, leaving the frame empty and controlsUi null.
            val view = playerUICreator.creator?.createView(playerUICreator.activityContext, playerSession)
            if (view is InputEventListener) {
                this@ExoPlayerView.isClickable = true
                this@ExoPlayerView.isFocusable = true
                this@ExoPlayerView.descendantFocusability = FOCUS_AFTER_DESCENDANTS
                controlsUi = view
            } else {
                controlsUi = null
            }
            if (view != null) addView(view)
        }
        // Replaced on every call, and set to null when there is no creator.
        messageDisplayHandler = playerUICreator.creator?.getMessageHandler()
    }

    /**
     * The value is stored even when null; padding is only set for a non-null value, so null keeps
     * the last padding but stops cue rewriting in onEvent.
     */
    override fun setRelativeSubtitleYPosition(relativeSubtitleYPosition: Float?) {
        this.relativeSubtitleYPosition = relativeSubtitleYPosition
        subtitleView?.let { relativeSubtitleYPosition?.let { value -> it.setBottomPaddingFraction(value) } }
    }

    /**
     * Zoom uses the MediumThrottle limit; turning it off restores the first ThrottleOption from
     * the options, or LowThrottle when there is none.
     */
    override fun setZoom(shouldZoom: Boolean) {
        if (shouldZoom) {
            aspectRatioFrameLayout.setResizeMode(ThrottleOption.MediumThrottle.limit())
        } else {
            aspectRatioFrameLayout.setResizeMode((
                this.playbackOptions.filterIsInstance<ThrottleOption>().firstOrNull()
                    ?: ThrottleOption.LowThrottle
                ).limit())
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // Runs only while no Custom ratio is set. For example, 1920x1080 gives about 1.778. An
        // unknown size with a width or height of 0 keeps the current ratio.
        if (autoAspectRatio && videoSize.width > 0 && videoSize.height > 0) setAspectRatio(videoSize.width.toFloat() / videoSize.height)
    }

    /**
     * With a position of, say, 0.2, each cue is copied with its line unset so the 20% bottom
     * padding places it; with none, cues are set unchanged.
     */
    override fun onEvent(cues: ImmutableList<Cue>) {
        subtitleView?.setCues(relativeSubtitleYPosition?.let { newCues(cues) } ?: cues)
    }

    /**
     * When an event and controlsUi are both present, the controls UI's answer is returned;
     * otherwise the FrameLayout default handles the key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return event?.let { controlsUi?.onKeyEvent(it) } ?: super.onKeyDown(keyCode, event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Same routing as onKeyDown, for touch events.
        return event?.let { controlsUi?.onMotionEvent(event) } ?: super.onTouchEvent(event)
    }

    /**
     * Any other ratio turns auto-following back on but keeps the current ratio until the next
     * video size change.
     */
    override fun setAspectRatio(aspectRatio: VideoRatio) {
        when (aspectRatio) {
            is VideoRatio.Custom -> {
                autoAspectRatio = false
                setAspectRatio(aspectRatio.customRatio)
            }
            else -> {
                autoAspectRatio = true
            }
        }
    }

    fun setAspectRatio(value: Float) {
        aspectRatioFrameLayout.setAspectRatio(value)
    }

    /**
     * Reads the aspect frame, which holds either the last custom or the last video-derived value.
     */
    fun getAspectRatio() = aspectRatioFrameLayout.aspectRatio

    override fun getKeepScreenOn(): Boolean = aspectRatioFrameLayout.keepScreenOn

    override fun setKeepScreenOn(keepScreenOn: Boolean) {
        aspectRatioFrameLayout.keepScreenOn = keepScreenOn
    }

    /**
     * The first child of the controls frame, if Refreshable, is refreshed before all children are
     * removed.
     */
    fun clearControls() {
        (controlsFrame.takeIf { childCount > 0 }?.getChildAt(0) as? Refreshable)?.refresh()
        controlsFrame.removeAllViews()
    }

    /**
     * The view the player renders video into.
     */
    internal sealed class PlayerRenderView {
        /**
         * The SurfaceView or TextureView that was added to the aspect frame in init.
         */
        abstract val view: View
        /**
         * Binds this view to the player as its video output.
         */
        abstract fun attachTo(player: ExoPlayer)

        /**
         * Used when no SystemOption was given.
         */
        data class ExoSurface(override val view: SurfaceView) : PlayerRenderView() {
            override fun attachTo(player: ExoPlayer) = player.setVideoSurfaceView(view)
        }

        /**
         * Used when a SystemOption was given.
         */
        data class ExoTexture(override val view: TextureView) : PlayerRenderView() {
            override fun attachTo(player: ExoPlayer) = player.setVideoTextureView(view)
        }
    }

    /**
     * Copies of [cues] with their line position unset, so that the bottom padding of the
     * [SubtitleView] decides where they are shown.
     */
    private fun newCues(cues: List<Cue>) = cues.map { cue ->
        cue.buildUpon()
            .setLine(Cue.DIMEN_UNSET, Cue.TYPE_UNSET)
            .build()
    }
}
