package player.config

/**
 * One option of a playback: bitrate, subtitles, ad visibility, developer flags and the like.
 * Players get them as a list and pick what they need with filterIsInstance.
 */
interface PlaybackOption
