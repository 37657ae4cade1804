package app.setup

import app.callback.ErrorView
import app.callback.ErrorViewContract
import common.CommonApi
import app.libraries.Library
import app.libraries.LibraryDependency
import app.libraries.LibraryManager
import app.libraries.RequestConfigurationContract
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Registers a CrashlyticsLogger under its own class. It needs no configuration and no other
 * libraries.
 */
class LoggerLibrary : ErrorViewContract, Library {
    /**
     * One instance per library object, so every initialize registers the same logger.
     */
    private val logger = CrashlyticsLogger()
    /**
     * Forwards to FirebaseCrashlytics: onNavigate sets the user id, onRedirect appends a log line
     * and onError records a non-fatal exception.
     */
    class CrashlyticsLogger : ErrorView {
        override fun onNavigate(userId: String) {
            crashlytics?.setUserId(userId)
        }

        override fun onRedirect(message: String) {
            crashlytics?.log(message)
        }

        override fun onError(error: Throwable) {
            crashlytics?.recordException(error)
        }

        companion object {
            /**
             * Crashlytics of the default FirebaseApp, or null in a process that started none (a
             * build without Firebase options): nothing is recorded there.
             */
            val crashlytics: FirebaseCrashlytics?
                get() = runCatching { FirebaseCrashlytics.getInstance() }.getOrNull()
        }
    }

    override fun getLibraryDependencies(): List<LibraryDependency> {
        return emptyList()
    }

    override fun getDependencyClasses(): Set<Class<out Library>> {
        return emptySet()
    }

    override fun initialize(apiRegistry: LibraryManager, config: RequestConfigurationContract?, attachCommonApi: (CommonApi) -> Unit) {
        apiRegistry.put(CrashlyticsLogger::class.java, logger)
    }

    override fun reset() {
    }
}
