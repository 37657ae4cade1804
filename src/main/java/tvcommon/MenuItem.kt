package tvcommon

import androidx.annotation.DrawableRes

/**
 * One entry of the TV side menu: its id (the section it opens), label and icon. isSelected and
 * isFocused default to true; the menu passes false for entries that must not take that state.
 */
data class MenuItem(
    val id: String,
    val title: String,
    @DrawableRes val iconResId: Int,
    val isSelected: Boolean = true,
    val isFocused: Boolean = true,
)
