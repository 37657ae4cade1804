/*
 * Recomputes isExpired on each start by comparing the last stop time plus a refresh interval with
 * the clock. start subscribes to configController.configFlow to keep the interval current, checks
 * expiry and pushes true into the relay. stop disposes that subscription, pushes false and records
 * the stop time, unless the externally set resumed flag asks it to clear that time instead.
 */
package app.di.factories

import app.component2.ControllerLifecycle
import app.config.ConfigController
import app.factory3.Clock
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable
import java.util.concurrent.TimeUnit
import com.jakewharton.rxrelay3.BehaviorRelay

/**
 * Tracks whether the session timeout from the configuration has elapsed while the app was stopped.
 */
class ConfigRefreshScheduler(private val clock: Clock,
                             private val configController: ConfigController) : ControllerLifecycle {
    private val refreshingRelay = BehaviorRelay.createDefault(false)

    private var subscription: Disposable = EmptyDisposable.INSTANCE

    var isExpired = false
        private set
    private var stoppedAt = 0L
    var resumed = false
    private var intervalMillis = REFRESH_INTERVAL_MS

    private var pendingTimer: Disposable = EmptyDisposable.INSTANCE

    override fun init() {}

    override fun start() {
        subscription = configController.configFlow
            .subscribe { configMap ->
                intervalMillis = TimeUnit.MINUTES.toMillis(configMap.profileSessionTimeout)
            }
        // Uses whatever interval is set at this moment. While stoppedAt is still 0, any clock
        // reading above the interval makes this true.
        isExpired = stoppedAt + intervalMillis < clock.currentTimeMillis()
        refreshingRelay.accept(true)
    }

    override fun stop() {
        subscription.dispose()
        refreshingRelay.accept(false)
        if (resumed) {
            stoppedAt = 0L
            resumed = false
        } else {
            stoppedAt = clock.currentTimeMillis()
        }
        pendingTimer.dispose()
    }

    companion object {
        private val REFRESH_INTERVAL_MS = TimeUnit.HOURS.toMillis(2)

        const val DEFAULT_FLAGS = 0
    }
}
