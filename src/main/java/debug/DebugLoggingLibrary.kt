package debug

import app.libraries.Library
import app.libraries.LibraryDependency
import app.libraries.LibraryManager
import app.libraries.RequestConfigurationContract
import common.CommonApi
import timber.log.Timber

/**
 * Sends the app's Timber log calls to logcat when its [DebugLoggingConfig] is enabled. It needs
 * no other libraries.
 */
class DebugLoggingLibrary : Library {

    override fun getLibraryDependencies(): List<LibraryDependency> {
        return emptyList()
    }

    override fun getDependencyClasses(): Set<Class<out Library>> {
        return emptySet()
    }

    override fun initialize(apiRegistry: LibraryManager, config: RequestConfigurationContract?, attachCommonApi: (CommonApi) -> Unit) {
        // A new session initializes the library again; the tree is planted only once.
        if ((config as? DebugLoggingConfig)?.enabled == true && Timber.forest().none { it is Timber.DebugTree }) {
            Timber.plant(Timber.DebugTree())
        }
    }

    override fun reset() {
    }
}
