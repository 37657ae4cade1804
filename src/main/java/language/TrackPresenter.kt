/*
 * Extends Presenter with choosing a bitrate source and a subtitle track, where a null track is
 * allowed.
 */
package language

import media.MediaSubtitleTrack
import player.config.BitrateQuality

interface TrackPresenter : Presenter {

    val sources: List<BitrateQuality>
    fun setSource(source: BitrateQuality)

    val tracks: List<MediaSubtitleTrack>
    val selectedTrack: MediaSubtitleTrack?
    fun selectTrack(track: MediaSubtitleTrack?)
}
