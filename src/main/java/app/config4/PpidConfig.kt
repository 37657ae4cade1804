/*
 * Reports a stored toggle from the private "modules_config_preferences" file: true when
 * KEY_MODULES_RANDOMISE_PPID is set, null when it is false or absent, never false.
 */
package app.config4

import android.content.Context
import app.device2.ToggleSetting

class PpidConfig(private val context: Context) : ToggleSetting {

    private val configPreferences by lazy {
        context.getSharedPreferences("modules_config_preferences", Context.MODE_PRIVATE)
    }

    override fun isEnabled(): Boolean? {

        val isEnabled: Boolean = configPreferences.getBoolean("KEY_MODULES_RANDOMISE_PPID", false)

        return if (!isEnabled) null else isEnabled
    }
}
