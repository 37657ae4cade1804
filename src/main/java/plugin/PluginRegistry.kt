/*
 * Lists plugin items and turns a plugin on or off for given PlaybackData.
 */
package plugin

import app.libraries.BaseView
import playback2.PlaybackData

interface PluginRegistry : BaseView {
    fun setEnabled(data: PlaybackData, enabled: Boolean)
    fun listItems(): Iterator<PluginItem>
}
