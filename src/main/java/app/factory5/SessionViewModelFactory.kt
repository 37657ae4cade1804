package app.factory5

import app.component2.ControllerLifecycle
import app.device2.ConfigApi
import app.glide.generated.ExceptionCallback
import app.session.state.SessionState
import app.setup.LoggerLibrary.CrashlyticsLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import session.SessionStateHolder
import timber.log.Timber

/**
 * The app's crash logger: the controllers hand it the errors they recover from, and it logs them
 * and records them as non-fatal reports. It is registered with the other controllers and lives
 * as long as the app; while started, the reports carry the signed-in user and the device config
 * in force.
 */
class SessionViewModelFactory(
    private val sessionStateHolder: SessionStateHolder,
    private val scope: CoroutineScope,
    private val configApi: ConfigApi,
) : ExceptionCallback, ControllerLifecycle {

    private var job: Job? = null

    override fun onError(e: Exception) {
        Timber.e(e)
        CrashlyticsLogger.crashlytics?.recordException(e)
    }

    override fun init() {}

    override fun start() {
        job?.cancel()
        job = scope.launch {
            launch {
                // A signed-out session clears the user.
                sessionStateHolder.sessionState.collect { state ->
                    CrashlyticsLogger.crashlytics?.setUserId((state as? SessionState.LoggedIn)?.userInfo?.id.orEmpty())
                }
            }
            configApi.getConfigProvider().collect { config ->
                config?.let { CrashlyticsLogger.crashlytics?.setCustomKey("device_config", it.device.toString()) }
            }
        }
    }

    override fun stop() {
        job?.cancel()
        job = null
    }
}
