/*
 * Maps a stored boolean to a visible switch, on or off.
 */
package app.tv.settings

import app.content5.VisibilityState

object BooleanToSwitch : (Boolean) -> VisibilityState {
    override fun invoke(boolean: Boolean): VisibilityState = VisibilityState.Visible(boolean)
}
