package playerutil

import media.playback.events.VideoPlayer
import playback2.PlaybackData

/** The playback data the player plays now; null before any is set. */
fun currentContent(player: VideoPlayer): PlaybackData? = player.events.playbackEvents.value.currentActive
