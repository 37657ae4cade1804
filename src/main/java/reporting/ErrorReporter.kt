package reporting

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Sends non-fatal errors and breadcrumb messages to the crash reporting service.
 */
class ErrorReporter private constructor() {

    private val crashlytics: FirebaseCrashlytics get() = FirebaseCrashlytics.getInstance()

    fun recordException(throwable: Throwable) = crashlytics.recordException(throwable)

    fun report(throwable: Throwable) = recordException(throwable)

    fun recordError(throwable: Throwable) = recordException(throwable)

    fun reportError(throwable: Throwable) = recordException(throwable)

    /** Adds a message to the log sent with the next report. */
    fun log(message: String) = crashlytics.log(message)

    companion object {
        private val instance = ErrorReporter()

        @JvmStatic
        fun getInstance(): ErrorReporter = instance

        @JvmStatic
        fun get(): ErrorReporter = instance

        /** Reports [throwable] on behalf of a component that only holds a context. */
        @JvmStatic
        fun report(context: Context, throwable: Throwable) = instance.report(throwable)
    }
}
