/*
 * Lays out the TV player controls by nesting segment creators. A vertical column hangs on the
 * controls frame, and inside it sit the settings row, the button row and the progress bar. Each is
 * added with layout parameters that place it within its parent. Each creator is added to its
 * parent right after it is built, and every addChild call takes this PlayerUiCreator as its first
 * argument. Whether the playback is live decides how many buttons the row gets.
 */
package controls

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.chapters2.ChapterContainerCreator
import app.chapters2.SeekBarComponent
import app.player.controls.PlayerControlsButtonCreator
import app.player.controls.ProgressTimerCreator
import app.player.controls.ProgressTimerCreator.Alignment
import app.player.controls.ProgressTimerCreator.TimeFormat
import app.player.controls2.PlayerComponentSpacing
import app.presentation.UiHelpers
import app.services.PlayerUIFeatureManager
import app.ui.dialog.PlayerUiCreator
import drawables.resolveDrawable
import no.amedia.direktesport.R
import no.tv2.android.lib.player.ui.creator.creators.segments.PlayerUILinearSegmentCreator
import no.tv2.android.lib.player.ui.creator.view.PlayerUIButtonFactory
import no.tv2.android.lib.player.ui.creator.view.PlayerUIProgressBarContainerLayout
import no.tv2.android.player.base.ui.creator.features.PlayerControlsFrameCreator
import no.tv2.android.player.base.ui.creator.features.controls.PlayerControlButtonsSegmentCreator
import playback.state.isLive
import playback2.PlaybackData
import player.settings.TvPlayerUISettingsButtonCreator
import player.settings.ui.ProgressBarSegment
import player.ui2.createButtonLayoutParams
import ui.tv.creator.ControlsLayoutParams
import ui.tv.creator.ProgressBarContainerInitializer
import ui.tv.creator.TvControlButtonsLayoutFactory
import ui.tv.creator.TvControlButtonsPaddingInitializer
import ui.tv.creator.createTvPlayerButtonProperties

/**
 * Adds the TV player controls to [controlsFrame]: a column at its bottom holding the settings row
 * ("settings_container", the settings button), the button row (rewind, play/pause, forward; live
 * playback gets play/pause only) and the progress bar (start timer "timer_start", seek bar with the
 * chapter timeline, end timer "timer_end"). Every button is made by [factory].
 */
@Suppress("LongParameterList")
fun PlayerUiCreator.addControls(
    context: Context,
    playbackData: PlaybackData,
    featureManager: PlayerUIFeatureManager,
    uiHelpers: UiHelpers,
    controlsFrame: PlayerControlsFrameCreator,
    factory: PlayerUIButtonFactory,
) {
    // One set of button properties is built for the context and shared by the three playback
    // buttons.
    val buttonStyle = createTvPlayerButtonProperties(context)
    val column = PlayerUILinearSegmentCreator("controls_column", LinearLayout.VERTICAL)
    // The column spans the frame's width, is only as tall as its content, and is pinned to the
    // frame's bottom by Gravity.BOTTOM.
    controlsFrame.addChild(this, column, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM))

    val settingsContainer = PlayerUILinearSegmentCreator("settings_container")
    // The settings row keeps its natural size. Gravity.END places it at the column's end edge,
    // which is the right side in a left-to-right layout.
    column.addChild(this, settingsContainer, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply { gravity = Gravity.END })
    settingsContainer.addChild(
        this,
        TvPlayerUISettingsButtonCreator(featureManager.uiEventManager, resolveDrawable(context, R.drawable.ic_player_subtitles)),
        createButtonLayoutParams(context),
    )

    val buttons = PlayerControlButtonsSegmentCreator(featureManager, viewFactory = TvControlButtonsLayoutFactory(context, featureManager)).apply {
        // Runs the padding initializer on the button layout once it is created. The cast throws
        // ClassCastException if the created view is of another type.
        onCreated = { TvControlButtonsPaddingInitializer(context).invoke(it as PlayerControlButtonsSegmentCreator.PlayerControlButtonsLayout) }
    }
    column.addChild(this, buttons, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply { gravity = Gravity.CENTER_HORIZONTAL })
    // This is read once so both checks agree: a live stream gets one button (play_pause), anything
    // else gets three, in the order rewind, play_pause, forward.
    val live = playbackData.isLive()
    if (!live) {
        buttons.addChild(this, PlayerControlsButtonCreator.DrawableButtonCreator(
            resolveDrawable(context, R.drawable.ic_player_10l), R.drawable.ic_player_10l, buttonStyle,
            playerControlsButtonViewFactory = factory, reference = "rewind"), createButtonLayoutParams(context))
    }
    // Play/pause is added unconditionally and between the two live checks, so it is the middle
    // button whenever the skip buttons exist.
    buttons.addChild(this, PlayerControlsButtonCreator.PauseablePlayButtonCreator(
        resolveDrawable(context, R.drawable.branding_ic_player_pause), resolveDrawable(context, R.drawable.branding_ic_player_play), buttonStyle,
        playerControlsButtonViewFactory = factory,
        pauseContentDescription = context.getString(R.string.button_pause), playContentDescription = context.getString(R.string.button_play),
        reference = "play_pause"), createButtonLayoutParams(context))
    if (!live) {
        buttons.addChild(this, PlayerControlsButtonCreator.Forward(
            resolveDrawable(context, R.drawable.ic_player_10r), R.drawable.ic_player_10r, buttonStyle,
            playerControlsButtonViewFactory = factory, reference = "forward"), createButtonLayoutParams(context))
    }

    // The timers sit at the ends of the bar; the seek bar and the chapter timeline fill the space between.
    val progressBar = ProgressBarSegment("progress_bar", PlayerComponentSpacing(horizontal = ControlsLayoutParams.marginDp)).apply {
        onCreated = { ProgressBarContainerInitializer(it as PlayerUIProgressBarContainerLayout) }
    }
    column.addChild(this, progressBar, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    // The start timer shows elapsed time at the bar's start; the end timer shows remaining time at
    // its end.
    val timerStart = ProgressTimerCreator(context, Alignment.CenterStart, TimeFormat.ElapsedFormat, reference = "timer_start").apply { id = R.id.player_timer_start }
    val timerEnd = ProgressTimerCreator(context, Alignment.CenterEnd, TimeFormat.RemainingFormat, reference = "timer_end").apply { id = R.id.player_timer_end }
    // Both timers' bounds are merged before anything is added to the bar. The left bound becomes
    // the seek bar's start margin and the right bound its end margin.
    val bounds = ProgressTimerCreator.mergeBounds(listOf(timerStart, timerEnd))
    progressBar.addChild(this, timerStart, ControlsLayoutParams.createLayoutParams(timerStart))
    progressBar.addChild(this, SeekBarComponent(context, featureManager = featureManager),
        FrameLayout.LayoutParams(MATCH_PARENT, ControlsLayoutParams.sizeDp, Gravity.CENTER_VERTICAL).apply {
            marginStart = bounds.left
            marginEnd = bounds.right
        })
    progressBar.addChild(this, timerEnd, ControlsLayoutParams.createLayoutParams(timerEnd))
    // The chapter timeline is added last with no margins, so it spans the bar's whole width at its
    // bottom. The seek bar, by contrast, stops at the timers' margins.
    progressBar.addChild(this, ChapterContainerCreator(uiHelpers), FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM))
}
