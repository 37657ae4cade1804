package app.factory5

import app.component2.ControllerLifecycle
import app.device2.ConfigApi
import app.glide.generated.ExceptionCallback
import app.setup.LoggerLibrary.CrashlyticsLogger
import kotlinx.coroutines.CoroutineScope
import session.SessionStateHolder
import timber.log.Timber

/**
 * The app's crash logger: the controllers hand it the errors they recover from, and it logs them
 * and records them as non-fatal reports. It is registered with the other controllers and lives
 * as long as the app.
 */
class SessionViewModelFactory(
    private val sessionStateHolder: SessionStateHolder,
    private val scope: CoroutineScope,
    private val configApi: ConfigApi,
) : ExceptionCallback, ControllerLifecycle {

    override fun onError(e: Exception) {
        Timber.e(e)
        CrashlyticsLogger.crashlytics?.recordException(e)
    }

    override fun init() {}

    override fun start() {}

    override fun stop() {}
}
