package logging

import timber.log.Timber

/**
 * The app's log, written through Timber. Kotlin and Java code call it on the class; main,
 * instance and INSTANCE are the channel for code that holds the log as a value.
 */
class Logger {

    open class Channel {
        /**
         * Sets the tag of the next line logged on this thread.
         */
        fun tag(tag: String): Channel {
            Timber.tag(tag)
            return this
        }

        fun debug(message: String?) = Timber.d(message)

        fun debug(tag: String, message: String?) = Timber.tag(tag).d(message)

        fun info(message: String) = Timber.i(message)

        fun log(message: Any?) = Timber.d(message.toString())

        fun error(t: Throwable) = Timber.e(t)

        fun error(t: Throwable, message: String) = Timber.e(t, message)

        fun logError(t: Throwable) = Timber.e(t)

        fun logError(t: Throwable, message: String) = Timber.e(t, message)

        fun logErrorWithMessage(t: Throwable, message: String) = Timber.e(t, message)
    }

    companion object {
        @JvmField val main = Channel()

        @JvmField val instance = main

        @JvmField val INSTANCE = main

        @JvmStatic fun tag(tag: String): Channel = main.tag(tag)

        @JvmStatic fun debug(message: String) = Timber.d(message)

        @JvmStatic fun d(message: String) = Timber.d(message)

        @JvmStatic fun i(message: String) = Timber.i(message)

        @JvmStatic fun info(message: String) = Timber.i(message)

        @JvmStatic fun log(message: String) = Timber.d(message)

        @JvmStatic fun log(tag: String, message: String) = Timber.tag(tag).d(message)

        /**
         * category is the ad code's debug flag (1, 2, 8, ...); every category is logged.
         */
        @JvmStatic fun log(category: Int, message: String) = Timber.d(message)

        @JvmStatic fun e(t: Throwable) = Timber.e(t)

        @JvmStatic fun error(t: Throwable) = Timber.e(t)

        @JvmStatic fun error(t: Throwable, message: String) = Timber.e(t, message)

        @JvmStatic fun error(message: String) = Timber.e(message)

        @JvmStatic fun error(tag: String, message: String) = Timber.tag(tag).e(message)

        @JvmStatic fun warn(t: Throwable) = Timber.w(t)

        @JvmStatic fun logFailure(t: Throwable) = Timber.e(t)

        @JvmStatic fun logException(t: Throwable) = Timber.e(t)
    }
}
