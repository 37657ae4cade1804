package app.preferences

import android.content.Context

class DownloadsPreferences(
    private val context: Context
) {
    /**
     * Separate file from persistent_userdata, opened on first access.
     */
    private val preferences by lazy {
        context.getSharedPreferences(
            "downloads_preferences", Context.MODE_PRIVATE
        )
    }

    /** True once the viewer chose to play downloads without being asked each time. */
    fun skipPlaybackChoice(): Boolean = preferences.getBoolean("skip_playback_choice", false)

    companion object;
}
