/*
 * Screen states for the age selector: a titled option list, a finished state, or an error text.
 */
package drabera

import app.tv.settings.TvSetting

sealed class DrabeRaState {
    data class Options(val title: String, val options: List<TvSetting>) : DrabeRaState()
    object Done : DrabeRaState()
    data class Error(val error: String) : DrabeRaState()
}
