/*
 * Creates the skip-intro and skip-recap button overlay for the player and drives it from playback
 * events. build creates a SkipFrameLayout, gives it a seek handler and a visibility handler, sets
 * the initial picture-in-picture flag and launches receiveEventsCoroutine in the session's state
 * scope. Position and player-state events come back through handlePlaybackEvent on the main
 * thread. There, toSkipState checks the current position against the chapter ranges and produces
 * an overlay state for the layout to apply. The layout keeps the state it last showed, computes
 * the button's vertical offset from focus, picture-in-picture and sponsor height, and reports
 * clicks back through the handlers the creator assigned.
 */
package no.tv2.android.player.base.ui.creator.features

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import cast.CastManager
import media.chapter.Chapter
import app.ui.layout.ViewComponent
import app.ui.extensions.getDimensionForView
import app.ui.extensions.getPixelSizeForView
import app.player.features.PlaybackDataEventHandler
import app.player.features.pipVisibilityCoroutine
import app.player.features.playbackEventSkipCoroutine
import app.player.features.receiveEventsCoroutine
import app.player.features.SkipKeyListener
import app.player.features.SkipSeekHandler
import app.player.features.SkipVisibilityHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import playerutil.currentContent
import no.amedia.direktesport.R
import no.tv2.android.domain.entities.CastSkipState
import overlay.PlayerOverlayState
import overlay.PlayerOverlayState.OverlayType
import app.pip.PipController
import app.pip2.PipState
import media.playback.events.PlaybackDataEvent
import media.playback.events.PlayerEvent
import media.playback.events.VideoPlayer as PlayerSession
import app.player.view.PlayerViewCreator
import app.presentation.UiHelpers
import app.services.PlayerUIFeatureManager
import app.services.PlayerUiEventManager
import player.ui3.PlayerUiSession
import app.transition.TransitionContainer
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit

class PlayerSkipButtonCreator<out T : Button>(
    val featureManager: PlayerUIFeatureManager,
    private val uiHelpers: UiHelpers,
    internal val pipSource: PipController? = null,
    private val viewFactory: (Context) -> SkipFrameLayout<T>
) : ViewComponent() {

    private val skipFeatureId = SkipFeatureId()

    /**
     * Holds the intro and summary ranges in milliseconds, both absent by default. toSkipState
     * receives them, and code in this module may replace the whole value.
     */
    internal var skipChapters = SkipChapters()
    private val helper = uiHelpers.textHelper


    override fun build(
        context: Context,
        components: Set<PlayerViewCreator<out View>>,
        uiSession: PlayerUiSession
    ): View {
        val layout = viewFactory(context)
        val skipStateHandler = SkipSeekHandler(this, uiSession)

        layout.apply {
            this.skipStateHandler = skipStateHandler
            controlsHandler = SkipVisibilityHandler(this@PlayerSkipButtonCreator)
            // If pipSource is null, the safe calls yield null, which differs from Unavailable, so
            // the layout starts with picture-in-picture treated as active.
            setPipActive(pipSource?.pipState?.value != PipState.Unavailable)
        }

        with(uiSession) {
            // Event handling runs in the session's state scope, so it stops when that scope is
            // cancelled.
            state.launch { receiveEventsCoroutine(this, playerSession, this@PlayerSkipButtonCreator, layout) }
        }

        return layout
    }

    internal fun durationRange(chapter: Chapter): LongRange {
        // Both ends are inclusive, so a chapter from 0 to 30000 ms still matches position 30000 in
        // toSkipState.
        return LongRange(chapter.timeBeginMs, chapter.timeEndMs)
    }

    internal fun handlePlaybackDataEvent(scope: CoroutineScope, event: PlaybackDataEvent): Job {
        // Each event gets its own child coroutine in the given scope, and the returned Job lets
        // the caller cancel it.
        return scope.launch { PlaybackDataEventHandler(event, this@PlayerSkipButtonCreator).handle(this) }
    }

    internal suspend fun handlePlaybackEvent(
        event: PlayerEvent,
        session: PlayerSession,
        layout: SkipFrameLayout<*>
    ) {
        // Only player-state and position events are acted on, and each is switched to the main
        // thread because it updates views. Every other event is ignored.
        when (event) {
            is PlayerEvent.PlayerState -> withContext(Dispatchers.Main) { pipVisibilityCoroutine(session, this@PlayerSkipButtonCreator, layout) }
            is PlayerEvent.Position -> withContext(Dispatchers.Main) { playbackEventSkipCoroutine(this@PlayerSkipButtonCreator, event, layout, session) }
            else -> Unit
        }
    }

    fun logSkipClicked(type: OverlayType, session: PlayerSession) {
        // A missing content or asset still logs the event, with a null title and id in the bundle.
        val asset = currentContent(session)?.asset
        // Banner logs the intro event and Inline the recap event; any other overlay type logs
        // nothing.
        if (type is OverlayType.Banner) {
            val analytics = uiHelpers.analyticsController
            analytics.trackEvent(
                R.string.analytics_video_skip_intro_clicked,
                analytics.createAssetBundle(asset?.title, asset?.id)
            )
        } else if (type is OverlayType.Inline) {
            val analytics = uiHelpers.analyticsController
            analytics.trackEvent(
                R.string.video_skip_recap_clicked,
                analytics.createAssetBundle(asset?.title, asset?.id)
            )
        }
    }

    internal fun logSkipShown(type: OverlayType, shown: Boolean?, session: PlayerSession) {
        // A null or false flag logs nothing, so only an actual showing is counted.
        if (shown == true) {
            val asset = currentContent(session)?.asset
            if (type is OverlayType.Banner) {
                val analytics = uiHelpers.analyticsController
                analytics.trackEvent(
                    R.string.analytics_video_skip_intro_shown,
                    analytics.createAssetBundle(asset?.title, asset?.id)
                )
            } else if (type is OverlayType.Inline) {
                val analytics = uiHelpers.analyticsController
                analytics.trackEvent(
                    R.string.video_skip_recap_shown,
                    analytics.createAssetBundle(asset?.title, asset?.id)
                )
            }
        }
    }

    internal fun toSkipState(
        chapters: SkipChapters,
        position: Long,
        uiState: PlayerUiEventManager.UiState
    ): PlayerOverlayState {
        // The intro range is checked first, so a position inside both ranges yields Banner.
        // Example: with intro 0..30000 and summary 25000..60000, position 27000 gives Banner,
        // 45000 gives Inline and 70000 gives Hidden.
        chapters.intro?.takeIf { position in it }?.let {
            return createSkipState(it, OverlayType.Banner, uiState)
        }
        chapters.summary?.takeIf { position in it }?.let {
            return createSkipState(it, OverlayType.Inline, uiState)
        }
        return PlayerOverlayState.Hidden
    }

    data class SkipChapters(
        val intro: LongRange? = null,
        val summary: LongRange? = null
    )

    abstract class SkipFrameLayout<out T : Button>(
        context: Context,
        private val skipButton: T
    ) : FrameLayout(context), TransitionContainer,
        PlayerScrollCreator.PlayerScrollView.ScrollListener {

        /**
         * Both handlers are lateinit and are assigned by the creator's build before the layout is
         * returned; a click before that would throw.
         */
        lateinit var skipStateHandler: (Long, OverlayType) -> Unit
        lateinit var controlsHandler: (visible: Boolean) -> Unit
        /**
         * Holds the last state applied through applySkipState; it is compared with each new state
         * so that repeated identical updates are skipped.
         */
        var skipState: PlayerOverlayState = PlayerOverlayState.Hidden
            private set
        /**
         * True while a scrolled child panel is open (offset above zero), which keeps the button
         * faded out.
         */
        private var childVisible = false
        private var pipActive = false
        // Logic to support double offsets depending on pip state
        private var skipOffsetY = 0f
        // Controls the bottom offset used for base skip button y offset
        private var defaultBottomOffset = 0f
        /**
         * Offset used when controls are hidden. It is set from the visible state's defaultY, so it
         * is either zero or minus the sponsor height.
         */
        private var hiddenOffset = 0f
        /**
         * Holds the last value given to propagateVisibility and selects which offset
         * getTranslateYForState returns.
         */
        var focusEnabled = true
            private set

        companion object {
            const val DEFAULT_FLAG = 0
        }

        init {
            // Extra lift used only while picture-in-picture is active: one settings button size
            // plus its padding.
            skipOffsetY = getDimensionForView(
                R.dimen.video_controls_defaults_settings_buttons_size,
                this
            ) + getDimensionForView(R.dimen.lib_player_ui_settings_button_padding, this)

            // Subtracts the skip bottom margin, which the frame already applies as bottom padding
            // below.
            defaultBottomOffset = getDimensionForView(
                R.dimen.player_controls_buttons_margin_bottom,
                this
            ) + getDimensionForView(R.dimen.player_controls_shows_bottom_margin, this) +
                    getDimensionForView(R.dimen.video_controls_defaults_settings_buttons_padding, this) -
                    getDimensionForView(R.dimen.player_controls_skip_bottom_margin, this)

            // The layout starts hidden, with the button gone as well, until a visible skip state
            // arrives.
            tag = R.id.player_ignore_visibility_changes
            visibility = GONE
            skipButton.visibility = GONE

            clipToPadding = false
            setPadding(
                paddingLeft,
                paddingTop,
                getPixelSizeForView(R.dimen.player_controls_skip_right_margin, this),
                getPixelSizeForView(R.dimen.player_controls_skip_bottom_margin, this)
            )

            with(skipButton) {
                id = R.id.player_skip
                nextFocusUpId = R.id.player_play_pause
                nextFocusDownId = R.id.player_settings
                // Clicks pass the current visible state's skip position to skipStateHandler, and
                // key events go to SkipKeyListener.
                setOnClickListener { onSkipClicked() }
                setOnKeyListener(SkipKeyListener(this@SkipFrameLayout))
                nextFocusDownId = R.id.player_settings
            }

            addView(
                skipButton,
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.RIGHT or Gravity.BOTTOM }
            )
        }

        override val notifyChildrenVisibilityChange = true

        private fun getTranslateYForState(): Float {
            // Example: with defaultBottomOffset 40 and skipOffsetY 56, the result is -96 with
            // focus and picture-in-picture, -40 with focus only, and hiddenOffset otherwise.
            return when {
                focusEnabled && pipActive -> {
                    -defaultBottomOffset - skipOffsetY
                }
                focusEnabled -> {
                    -defaultBottomOffset
                }
                else -> hiddenOffset
            }
        }

        override fun onScrolled(offset: Int) {
            val oldChildVisible = childVisible
            childVisible = offset > 0
            // The fade runs only when the open or closed state actually changes and the layout is
            // shown, so repeated scroll offsets do not restart it.
            if (visibility == VISIBLE && childVisible != oldChildVisible) {
                skipButton.animate()
                    .alpha(if (childVisible) 0f else 1f)
                    .setDuration(150)
                    .start()
            }
        }

        override fun propagateVisibility(timestamp: Long, enabled: Boolean) {
            // The flag is stored even while hidden, so the next visible state applied uses it.
            focusEnabled = enabled
            if (visibility == VISIBLE) {
                skipButton.animate().apply {
                    cancel()
                    translationY(getTranslateYForState()).start()
                }

                // When controls are hidden, focus moves to the skip button so it stays reachable
                // by key.
                if (!focusEnabled) {
                    skipButton.requestFocus()
                }
            }
        }

        fun setPipActive(pipActive: Boolean) {
            this.pipActive = pipActive
            if (visibility == VISIBLE)
                skipButton.animate().apply {
                    cancel()
                    translationY(getTranslateYForState()).start()
                }
        }

        private fun onSkipClicked() {
            val state = skipState
            // Only a Visible state triggers a skip; a click while Hidden does nothing.
            if (state is PlayerOverlayState.Visible) {
                skipStateHandler(state.skipPosition, state.type)
            }
        }

        fun applySkipState(introState: PlayerOverlayState): Boolean? {
            // An equal state returns null without touching the views. Otherwise the new state is
            // stored, and the result is true for a visible state and false for any other.
            val paused = introState == skipState
            return when {
                paused -> null
                else -> introState
            }?.run {
                skipState = this
                when (this) {
                    is PlayerOverlayState.Visible -> {
                        // hiddenOffset is refreshed before the offset is computed, so a changed
                        // sponsor height takes effect on this same update.
                        hiddenOffset = defaultY
                        skipButton.text = text
                        skipButton.alpha = 1f
                        skipButton.visibility = VISIBLE
                        skipButton.nextFocusLeftId = if (focusEnabled) R.id.player_play_pause else NO_ID
                        visibility = VISIBLE

                        // Translation is set at once and then animated to the same target, so a
                        // newly shown button does not slide from an old position. Alpha still
                        // respects an open child panel.
                        skipButton.translationY = getTranslateYForState()
                        skipButton.animate().apply {
                            cancel()
                            alpha(if (childVisible) 0f else 1f).translationY(getTranslateYForState()).start()
                        }

                        // Focus is taken only when controls are hidden and no sponsor panel is
                        // showing.
                        if (!focusEnabled && !sponsVisible) {
                            skipButton.requestFocus()
                        }

                        // The cast payload carries intro and recap flags taken from the overlay
                        // type, plus the skip position converted to seconds; for example, 30000 ms
                        // becomes 30.0.
                        CastManager.CastMessage(
                            "urn:x-cast:example.cast.skipControls",
                            null,
                            Json.encodeToString(
                                CastSkipState(
                                    false,
                                    type == OverlayType.Banner,
                                    type == OverlayType.Inline,
                                    skipPosition.milliseconds.toDouble(DurationUnit.SECONDS).toFloat(),
                                    null
                                )
                            )
                        )
                        true
                    }
                    else -> {
                        // Cancelling first stops a running animation from changing the button
                        // after it is hidden.
                        skipButton.animate().cancel()
                        skipButton.visibility = GONE
                        visibility = GONE

                        // The hidden state is serialized but not sent to the receiver
                        Json.encodeToString(CastSkipState(false, false, false, null, null))
                        false
                    }
                }
            }
        }

    }

    override val defaultSettings: PlayerViewCreator.NamedItem get() {
        return skipFeatureId
    }

    /**
     * Builds the visible skip state for the given chapter range.
     */
    fun createSkipState(
        range: LongRange,
        type: OverlayType,
        uiState: PlayerUiEventManager.UiState
    ): PlayerOverlayState.Visible {
        // Banner uses the intro label, and any other type uses the summary label.
        val text = helper.formatString(if (type == OverlayType.Banner) R.string.skip_intro else R.string.skip_summary)

        // The skip target is the range's last millisecond, so skipping seeks to the chapter end.
        // Example: a Spons state with sponsHeight 120 gives defaultY -120, and any other UI state
        // gives zero.
        return PlayerOverlayState.Visible(
            text = text,
            skipPosition = range.last,
            type = type,
            sponsVisible = uiState is PlayerUiEventManager.UiState.Spons,
            defaultY = -((uiState as? PlayerUiEventManager.UiState.Spons)?.sponsHeight ?: 0f)
        )
    }

    class SkipFeatureId : PlayerViewCreator.NamedItem {
        /**
         * This fixed name, returned through defaultSettings, identifies the feature.
         */
        override val name: String
        get() = "player_skip"
    }
}
