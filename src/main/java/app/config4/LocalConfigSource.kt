package app.config4

import android.content.Context
import javax.inject.Provider

/**
 * Keeps the last modules config JSON that parsed, so the next start has it before the remote one
 * is read. Stored beside the PPID flag, in "modules_config_preferences".
 */
class LocalConfigSource(private val context: Provider<Context>) {

    private val preferences by lazy {
        context.get().getSharedPreferences("modules_config_preferences", Context.MODE_PRIVATE)
    }

    fun read(): String? = preferences.getString(KEY_MODULES_CONFIG, null)

    fun write(json: String) {
        preferences.edit().putString(KEY_MODULES_CONFIG, json).apply()
    }

    companion object {
        const val KEY_MODULES_CONFIG = "KEY_MODULES_CONFIG"
    }
}
