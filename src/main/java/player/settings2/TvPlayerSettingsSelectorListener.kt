/*
 * Receives the settings selector's quality and subtitle choices and its close event.
 */
package player.settings2

import media.MediaSubtitleTrack

interface TvPlayerSettingsSelectorListener {
    fun onQualitySelected(index: Int)
    fun onSelectorClosed()
    fun onSubtitleTrackSelected(track: MediaSubtitleTrack?)
}
