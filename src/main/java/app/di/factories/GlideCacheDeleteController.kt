/*
 * Clears Glide's disk cache once per install, on the first start() that finds the stored flag
 * unset, and stop() cancels that work.
 */
package app.di.factories

import android.content.Context
import app.component2.ControllerLifecycle
import app.preferences.UserPreferences
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GlideCacheDeleteController(
    private val dataStore: UserPreferences,
    private val context: Context,
    private val scope: CoroutineScope
) : ControllerLifecycle {

    private var cleanupJob: Job? = null

    override fun start() {
        val dataStoreKey = "KEY_GLIDE_CACHE_DELETED"
        // The disk cache is cleared only once; the flag remembers that it was done.
        if (!dataStore.persistentPreferences.getBoolean(dataStoreKey, false)) {
            // The flag is written only after the clear finishes, so work that is cancelled before
            // that point runs again on the next start.
            cleanupJob = scope.launch {
                withContext(Dispatchers.IO) {
                    // Glide rejects clearDiskCache on the main thread, which is why this call runs
                    // on the IO dispatcher.
                    Glide.get(context).clearDiskCache()
                    dataStore.persistentPreferences.edit()
                        .putBoolean(dataStoreKey, true).apply()
                }
            }
        }
    }

    override fun stop() {
        cleanupJob?.cancel()
    }

    override fun init() {}
}
