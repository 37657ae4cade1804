/*
 * Maps a Boolean to a visible switch whose enabled state copies that Boolean.
 */
package app.settings

import app.content5.VisibilityState

object BooleanToSwitchStateSecond : (Boolean) -> VisibilityState {
    override fun invoke(checked: Boolean): VisibilityState {
        return VisibilityState.Visible(enabled = checked)
    }
}
