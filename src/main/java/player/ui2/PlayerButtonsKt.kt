/*
 * Builds the look of player control buttons from app resources: square layout params, a properties
 * bundle, an icon tint list and an oval background selector. createPlayerButtonProperties pulls in
 * the selector and tint list from the other two builders, so any change to them reaches every
 * button built with those properties. Each call reads the resources again and returns new objects.
 */
package player.ui2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.player.controls2.ClickEffect
import app.player.controls2.PlayerControlsUIButtonProperties
import no.amedia.direktesport.R
import kotlin.math.roundToInt

/**
 * Creates layout params for player control buttons.
 */
fun createButtonLayoutParams(context: Context): LinearLayout.LayoutParams {
    val buttonSize = context.resources.getDimensionPixelSize(R.dimen.player_controls_button_size)
    val buttonSpacing =
        context.resources.getDimensionPixelSize(R.dimen.player_controls_button_spacing)

    // Width and height both use the size dimension, so buttons are square. Margins go on both
    // sides, so two neighbouring buttons end up twice the spacing value apart.
    return LinearLayout.LayoutParams(buttonSize, buttonSize).apply {
        marginStart = buttonSpacing
        marginEnd = buttonSpacing
    }
}

/**
 * Creates button properties for the player controls.
 */
fun createPlayerButtonProperties(
    context: Context,
    iconPadding: Int = context.resources.getDimensionPixelSize(R.dimen.player_controls_button_icon_padding),
): PlayerControlsUIButtonProperties {
    val buttonSize = context.resources.getDimensionPixelSize(R.dimen.player_controls_button_size)
    val buttonSpacing =
        context.resources.getDimensionPixelSize(R.dimen.player_controls_button_spacing)

    // The size pair repeats one dimension for width and height. Here the spacing is passed as
    // horizontalSpacing rather than set as margins.
    return PlayerControlsUIButtonProperties(
        size = buttonSize to buttonSize,
        background = createPlayerButtonSelector(context),
        drawablePadding = iconPadding,
        horizontalSpacing = buttonSpacing,
        onClickEffect = ClickEffect.RippleEffect,
        clickAnimatorResource = R.animator.libs_play_button_click,
        imageTintList = createIconColorStateList(context)
    )
}

/**
 * Creates the color state list for button icons.
 */
fun createIconColorStateList(context: Context): ColorStateList {
    // A ColorStateList uses the first state set that matches, so the order decides the result. A
    // disabled button takes the disabled colour even when it is focused. A focused enabled button
    // takes the active colour. Any other enabled button takes the default colour.
    return ColorStateList(
        arrayOf(
            intArrayOf(-android.R.attr.state_enabled), // Disabled state
            intArrayOf(android.R.attr.state_focused),  // Focused state
            intArrayOf(android.R.attr.state_enabled)   // Enabled state
        ), intArrayOf(
            ContextCompat.getColor(context, R.color.player_button_icon_disabled),
            ContextCompat.getColor(context, R.color.player_button_icon_active),
            ContextCompat.getColor(context, R.color.player_button_icon_default)
        )
    )
}

/**
 * Creates the background selector for player control buttons.
 */
fun createPlayerButtonSelector(
    context: Context,
    isHoveredOnTV: Boolean = false,
): Drawable {
    // With constant size set, the drawable reports one size for all of its states, so switching
    // between the filled and outlined ovals does not change its bounds.
    return StateListDrawable().apply {
        (constantState as DrawableContainer.DrawableContainerState).isConstantSize = true
        val activeColor = ContextCompat.getColor(context, R.color.player_button_active)
        val defaultColor = ContextCompat.getColor(context, R.color.player_button_default)
        // The 2dp stroke width is turned into whole pixels. For example, at a display density of
        // 3.0 it becomes 6 px.
        val borderStroke =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, context.resources.displayMetrics)
                .roundToInt()

        // Highlighted state: pressed when the flag is set, focused otherwise
        addState(intArrayOf(
            if (isHoveredOnTV) {
                android.R.attr.state_pressed
            } else android.R.attr.state_focused
        ), GradientDrawable().apply {
            // The highlighted oval is filled with the active colour and has no stroke. The default
            // oval below has only a stroke, so the two states differ by fill versus outline.
            setColor(activeColor)
            shape = GradientDrawable.OVAL // Making it circular
        })

        // StateListDrawable also picks the first matching entry. This empty catch-all must stay
        // last, because placed first it would match every state and the highlight would never
        // show.
        addState(intArrayOf(), GradientDrawable().apply { // Default state for every other case
            this.shape = GradientDrawable.OVAL        // Show only outline
            setStroke(borderStroke, defaultColor)
        })
    }
}
