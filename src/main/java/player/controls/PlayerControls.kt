/*
 * Holds the helpers the phone player screen uses to assemble its controls. createPlayerControls
 * hangs three segments on the controls frame, each anchored at its bottom: the centred button row,
 * the full-width progress frame holding the seek bar and both timers, and the settings row at the
 * end. Positions come from layout gravity and margins. The seek bar's height is reused in the
 * bottom margin of the other two rows, which lifts them by that much. Every drawable goes through
 * resolveDrawable, and one button style is computed for all the buttons.
 */
package player.controls

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.pip.PipController
import app.player.controls.PlayerControlsButtonCreator
import app.player.controls.ProgressTimerCreator
import app.player.controls.ToggleButtonCreator
import app.player.controls2.PlayerControlsUISeekBarThumbProperties
import app.player.controls2.PlayerUISettingsButtonProperties
import app.player.ui3.PhoneControlsAnchorLayoutFactory
import app.player.ui3.PlayerButtonKeyListenerInitializer
import app.player.ui3.PlayerControlButtonsPaddingInitializer
import app.player.ui3.PlayerRootLayoutParams
import app.presentation.UiHelpers
import app.services.PlayerUIFeatureManager
import app.ui.dialog.PlayerUiCreator
import io.reactivex.rxjava3.core.Scheduler
import kotlinx.coroutines.rx3.SchedulerCoroutineDispatcher
import no.amedia.direktesport.R
import no.tv2.android.lib.player.ui.creator.creators.segments.PlayerUIFrameSegmentCreator
import no.tv2.android.lib.player.ui.creator.creators.segments.PlayerUILinearSegmentCreator
import no.tv2.android.player.base.ui.creator.features.PlayerControlsFrameCreator
import no.tv2.android.player.base.ui.creator.features.controls.PlayerControlButtonsSegmentCreator
import playback.state.isLive
import playback2.PlaybackData
import player.chapters.SumoPlayerControlsUISeekBarCreator
import player.ui2.createButtonLayoutParams
import player.ui2.createPlayerButtonProperties

/**
 * Helpers the player screens build their controls with.
 */
object PlayerControls {

    /** The drawable resource, vector ones included; throws when it can't be loaded. */
    @JvmStatic
    fun resolveDrawable(context: Context, @DrawableRes id: Int): Drawable =
        drawables.resolveDrawable(context, id)

    /** A coroutine dispatcher that runs its work on the given Rx scheduler. */
    @JvmStatic
    fun adaptOrNull(scheduler: Scheduler): SchedulerCoroutineDispatcher = SchedulerCoroutineDispatcher(scheduler)

    /**
     * Adds the phone player controls to [controlsFrame]: the button row (rewind, play/pause,
     * forward; live playback gets play/pause only) centred above the seek bar, the seek bar with the
     * start timer "timer_start" and the end timer "timer_end" at its ends, and the settings row
     * ("settings_container") with the settings button that opens the settings panel at the bottom
     * end. [pipSupport] keeps the subtitles low while picture-in-picture opens.
     */
    @Suppress("LongParameterList", "UNUSED_PARAMETER")
    fun createPlayerControls(
        creator: PlayerUiCreator,
        context: Context,
        playbackData: PlaybackData,
        controlsFrame: PlayerControlsFrameCreator,
        pipSupport: PipController,
        uiHelpers: UiHelpers,
        featureManager: PlayerUIFeatureManager,
    ) {
        // Computed once; the settings button at the end reuses its background, drawable padding
        // and click effect instead of getting its own style.
        val buttonStyle = createPlayerButtonProperties(context)
        val buttons = PlayerControlButtonsSegmentCreator(featureManager, pipSupport, PhoneControlsAnchorLayoutFactory(context, featureManager)).apply {
            // The callback gets the built layout and casts it to PlayerControlButtonsLayout before
            // applying padding, so it expects this creator to yield that type.
            onCreated = { PlayerControlButtonsPaddingInitializer(context).invoke(it as PlayerControlButtonsSegmentCreator.PlayerControlButtonsLayout) }
        }
        // The button row and the settings row sit above the seek bar.
        controlsFrame.addChild(creator, buttons, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply {
            // Same value as the seek bar height set below, which lifts the row by that much from
            // the frame's bottom.
            bottomMargin = PlayerRootLayoutParams.sizeDp
        })
        // Read once and used by both checks, so a live playback gets only the play/pause button;
        // the order of the addChild calls sets the order of the buttons in the row.
        val live = playbackData.isLive()
        if (!live) {
            buttons.addChild(creator, PlayerControlsButtonCreator.DrawableButtonCreator(resolveDrawable(context, R.drawable.ic_player_10l),
                R.drawable.ic_player_10l, buttonStyle, reference = "rewind"), createButtonLayoutParams(context))
        }
        // The pause drawable comes before the play one, and each state carries its own content
        // description.
        buttons.addChild(creator, PlayerControlsButtonCreator.PauseablePlayButtonCreator(
            resolveDrawable(context, R.drawable.branding_ic_player_pause), resolveDrawable(context, R.drawable.branding_ic_player_play), buttonStyle,
            pauseContentDescription = context.getString(R.string.button_pause), playContentDescription = context.getString(R.string.button_play),
            reference = "play_pause"), createButtonLayoutParams(context))
        if (!live) {
            // Forward mirrors rewind: a resolved drawable plus its resource id, and a reference
            // name.
            buttons.addChild(creator, PlayerControlsButtonCreator.Forward(resolveDrawable(context, R.drawable.ic_player_10r),
                R.drawable.ic_player_10r, buttonStyle, reference = "forward"), createButtonLayoutParams(context))
        }

        // The timers hang below the ends of the seek bar, inset by the thumb.
        val progress = PlayerUIFrameSegmentCreator("progress_bar")
        controlsFrame.addChild(creator, progress, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM).apply {
            // Insets the progress frame by the same margin on both sides, so the seek bar spans
            // the width less two margins.
            marginStart = PlayerRootLayoutParams.marginDp
            marginEnd = PlayerRootLayoutParams.marginDp
        })
        // Thumb size is twice the radius dimension, drawn in the branding primary colour; for
        // example, a radius of 6 px gives 12f.
        val seekBar = SumoPlayerControlsUISeekBarCreator(context, PlayerControlsUISeekBarThumbProperties(
            2f * context.resources.getDimensionPixelSize(R.dimen.player_seek_thumb_radius),
            ContextCompat.getColor(context, R.color.branding_primary)), reference = "seek_bar")
        // Pinned to the top of the progress frame with height sizeDp; the timers' layout params
        // below take this seek bar as their reference.
        progress.addChild(creator, seekBar, FrameLayout.LayoutParams(MATCH_PARENT, PlayerRootLayoutParams.sizeDp, Gravity.TOP))
        // The start timer shows elapsed time and the end timer shows remaining time; their R.id
        // values let other code look the timers up.
        val timerStart = ProgressTimerCreator(context, ProgressTimerCreator.Alignment.BottomStart, ProgressTimerCreator.TimeFormat.ElapsedFormat,
            reference = "timer_start").apply { id = R.id.player_timer_start }
        val timerEnd = ProgressTimerCreator(context, ProgressTimerCreator.Alignment.BottomEnd, ProgressTimerCreator.TimeFormat.RemainingFormat,
            reference = "timer_end").apply { id = R.id.player_timer_end }
        progress.addChild(creator, timerStart, PlayerRootLayoutParams.createRootLayoutParams(timerStart, seekBar))
        progress.addChild(creator, timerEnd, PlayerRootLayoutParams.createRootLayoutParams(timerEnd, seekBar))

        val settingsContainer = PlayerUILinearSegmentCreator("settings_container")
        controlsFrame.addChild(creator, settingsContainer, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.BOTTOM or Gravity.END).apply {
            // Clears the seek bar height plus the buttons' bottom-margin dimension; for example,
            // values of 40 and 12 give a margin of 52.
            bottomMargin = PlayerRootLayoutParams.sizeDp + context.resources.getDimensionPixelSize(R.dimen.player_controls_buttons_margin_bottom)
        })
        // One resolved icon serves both toggle states, so the settings button looks the same
        // whether it is on or off.
        val settingsIcon = resolveDrawable(context, R.drawable.ic_menu_settings)
        settingsContainer.addChild(creator, ToggleButtonCreator(settingsIcon, settingsIcon,
            PlayerUISettingsButtonProperties(buttonStyle.background, buttonStyle.background, buttonStyle.drawablePadding, buttonStyle.onClickEffect),
            applyProperties = PlayerButtonKeyListenerInitializer, reference = "settings"), createButtonLayoutParams(context))
    }
}
