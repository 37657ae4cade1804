/*
 * Playback list plus active item; defaults to the first, null if empty.
 */
package media.playback.events

import playback2.PlaybackData

data class PlaybackDataEvent(
    val playbackDataList: List<PlaybackData>,
    val currentActive: PlaybackData? = playbackDataList.firstOrNull()
)
