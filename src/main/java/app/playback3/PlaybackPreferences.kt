/*
 * Holds the user preferences store that playback providers read their settings from.
 */
package app.playback3

import app.preferences.UserPreferences

class PlaybackPreferences(
    val dataStore: UserPreferences
) {

}
