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

    companion object;
}
