/*
 * Answers every playback-data query with the stored binge-watching preference and ignores the data
 * passed in.
 */
package app.playback3

import playback2.PlaybackData

class PlaybackAccessProvider(private val preferences: PlaybackPreferences) : (PlaybackData) -> Boolean {
    override fun invoke(data: PlaybackData): Boolean {
        return preferences.dataStore.isBingeWatching
    }
}
