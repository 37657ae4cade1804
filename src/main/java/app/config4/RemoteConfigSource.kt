package app.config4

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Provider

/**
 * The modules config as remote config holds it: the JSON of the device list, read from the values
 * the app's remote config fetch activated.
 */
class RemoteConfigSource(private val context: Provider<Context>) {

    /**
     * Returns null when remote config holds no modules config (an empty value).
     */
    fun read(): String? {
        // Remote config needs the default Firebase app; initializeApp hands back the existing one.
        FirebaseApp.initializeApp(context.get())
        return FirebaseRemoteConfig.getInstance().d(KEY_MODULES_CONFIG).takeIf { it.isNotEmpty() }
    }

    companion object {
        const val KEY_MODULES_CONFIG = "modules_config"
    }
}
