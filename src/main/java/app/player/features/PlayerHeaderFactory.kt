/*
 * Builds the player's top header and returns its outer container creator. The outer container gets
 * the title background and a height of header plus shadow allowance, and is added to the controls
 * frame. Inside it sits a padded vertical column whose first child is the title label. Then
 * usesEpgAge picks either an EPG subtitle and age component pair or a metadata subtitle and
 * age-limit label pair. Either pair is added to the column and also to a row that is added to the
 * column last.
 */
package app.player.features

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.StyleRes
import app.accessibility.PlayerVisibilityCoordinator
import app.player.controls.TextLabelCreator
import app.presentation.UiHelpers
import app.ui.dialog.PlayerUiCreator
import app.ui.extensions.getPixelSize
import app.player.features.PlayerControlsUIEpgSubtitleCreator as EpgSubtitleCreator
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.creator.features.PlayerControlsFrameCreator
import no.tv2.android.player.base.ui.creator.features.PlayerUITopContainerLayout
import player.controls.PlayerControls
import player.epgage.EpgAgeComponent
import player.settings.ui.LinearSegment
import transition.VisibilityStrategy

/**
 * additionalEndPadding widens only the end side of the column, and the returned creator is the
 * outer container.
 */
@Suppress("LongParameterList")
fun PlayerUiCreator.setHeader(
    context: Context,
    controlsFrameCreator: PlayerControlsFrameCreator,
    uiHelpers: UiHelpers,
    usesEpgAge: Boolean,
    @StyleRes ageStyle: Int,
    @StyleRes textStyle: Int,
    @StyleRes subtitleStyle: Int,
    additionalEndPadding: Int = 0,
): TopContainerCreator {
    val headerContainerCreator = TopContainerCreator().apply {
        initializer = {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            this.background = PlayerControls.resolveDrawable(context, R.drawable.bg_player_title)
            // Toggled while ads are playing
            PlayerVisibilityCoordinator.setTagRecursively(R.id.player_toggleable_when_ads_playing, this)
        }
    }
    // Example: a 56 px header height plus an 8 px shadow allowance gives a 64 px outer container.
    val heightP = context.getPixelSize(R.dimen.player_header_height) +
        context.getPixelSize(R.dimen.player_header_additional_height_for_shadow)

    controlsFrameCreator.addChild(
        this,
        headerContainerCreator,
        FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            heightP,
        ),
    )
    // This object is set as the column's own layoutParams in its initializer and also passed to
    // addChild below, so both use the same full-width, top-start settings.
    val headerLayoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT,
        Gravity.TOP or Gravity.START,
    )
    val horizontalMargin = context.getPixelSize(R.dimen.player_header_margin_horizontal)
    val verticalMarginHeader = context.getPixelSize(R.dimen.player_header_margin_vertical)
    val headerContainer = LinearSegment().apply {
        // Padding example: with a 16 px horizontal margin and additionalEndPadding of 48, start is
        // 16, end is 64, top is the vertical margin and bottom is 0.
        initializer = {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            isFocusable = false
            orientation = LinearLayout.VERTICAL
            layoutParams = headerLayoutParams
            setPadding(horizontalMargin, verticalMarginHeader, additionalEndPadding + horizontalMargin, 0)
        }
        transition = VisibilityStrategy.Gone
    }

    headerContainerCreator.addChild(
        this,
        headerContainer,
        headerLayoutParams,
    )

    // One wrap-content object is used both by the title's configurer and by addChild.
    val headerTextLayoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT,
    )

    // The title is added before any other child, so it comes first in the vertical column.
    TextLabelCreator().apply {
        themeResId = textStyle
        textUpdater = SubtitleTextBuilder
        viewInitializer = HeaderTitleConfigurer(headerTextLayoutParams, uiHelpers)
    }.let { headerContainer.addChild(this, it, headerTextLayoutParams) }

    // The EPG branch uses dedicated subtitle and age components; the other branch uses text labels
    // fed from playback metadata and the age limit.
    if (usesEpgAge) {
        // The subtitle, the age component and the placeholder row all share this one object, so
        // changing it changes all three.
        val horizontalLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
        val epgSubtitleLabelCreator = EpgSubtitleCreator().apply {
            themeResId = subtitleStyle
            viewConfigurator = SubtitleViewConfigurer(
                layoutParams = horizontalLayoutParams,
                settings = uiHelpers,
            )
        }

        val epgAgeLabelCreator = EpgAgeComponent().apply {
            layoutParams = horizontalLayoutParams
            themeResId = ageStyle
            viewInitializer = AgeLabelConfigurer(uiHelpers)
        }
        headerContainer.addChild(this, epgSubtitleLabelCreator, horizontalLayoutParams)
        headerContainer.addChild(this, epgAgeLabelCreator, horizontalLayoutParams)
        // This row receives the same two creators that were just added to the column, and the row
        // itself is added to the column last.
        val showAndAgePlaceholder = LinearSegment().apply {
            initializer = {
                layoutParams = horizontalLayoutParams
            }
            transition = VisibilityStrategy.Gone
        }
        showAndAgePlaceholder.addChild(this, epgSubtitleLabelCreator, horizontalLayoutParams)
        showAndAgePlaceholder.addChild(this, epgAgeLabelCreator, horizontalLayoutParams)
        headerContainer.addChild(this, showAndAgePlaceholder, horizontalLayoutParams)
    } else {
        // The sharing is the same as in the EPG branch, but here every view using these params is
        // centred vertically.
        val horizontalLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        val subtitleLabelCreator = TextLabelCreator().apply {
            themeResId = subtitleStyle
            // The subtitle text is built from playback metadata using the context.
            textUpdater = PlaybackMetadataTextBuilder(context)
            viewInitializer = SubtitleSingleLineConfigurer(
                uiHelpers,
                horizontalLayoutParams,
                context,
            )
        }
        val ageLabelCreator = TextLabelCreator().apply {
            // These params are set on the creator and passed again to addChild, and both refer to
            // the same object.
            layoutParams = horizontalLayoutParams
            themeResId = ageStyle
            textUpdater = AgeLimitExtractor
            viewInitializer = AgeLabelConfigurerWithWatcher(uiHelpers)
        }
        headerContainer.addChild(
            this,
            subtitleLabelCreator,
            horizontalLayoutParams,
        )
        headerContainer.addChild(this, ageLabelCreator, horizontalLayoutParams)
        // This row mirrors the EPG placeholder row, using the plain text labels instead.
        val subtitleAndAgeRow = LinearSegment().apply {
            initializer = {
                layoutParams = horizontalLayoutParams
            }
            transition = VisibilityStrategy.Gone
        }
        subtitleAndAgeRow.addChild(this, subtitleLabelCreator, horizontalLayoutParams)
        subtitleAndAgeRow.addChild(this, ageLabelCreator, horizontalLayoutParams)
        headerContainer.addChild(this, subtitleAndAgeRow, horizontalLayoutParams)
    }
    return headerContainerCreator
}
