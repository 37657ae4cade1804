package app.device

import android.content.Context
import java.util.UUID

internal class DeviceIdProvider(private val context: Context) : () -> String {
    // Returns the stored device id, creating and persisting a new one on first use.
    override fun invoke(): String {
        // The id persists across launches in private preferences. Clearing app data or
        // reinstalling produces a new random UUID.
        val sharedPref = context.getSharedPreferences("UUID-store", Context.MODE_PRIVATE)
        var storedUUID = sharedPref.getString("UUID", null)
        if (storedUUID == null) {
            storedUUID = UUID.randomUUID().toString()
            sharedPref.edit().putString("UUID", storedUUID).apply()
        }

        return storedUUID
    }
}
