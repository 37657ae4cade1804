/*
 * Pairs a URL with content text for a playback log entry.
 */
package playback2

data class PlaybackLogData(val url: String, val content: String)
