package logging

import timber.log.Timber

/**
 * The app's log, written through Timber. Kotlin code calls it on the class (Logger2.tag(...),
 * Logger2.e(...)); instance, root, logger and INSTANCE name the same logger for code that holds it
 * as a value. The static forms that take a tag or a numeric category serve the ad code.
 */
class Logger2 {

    open class Root {
        /**
         * Sets the tag of the next line logged on this thread.
         */
        fun tag(tag: String): Root {
            Timber.tag(tag)
            return this
        }

        fun setTag(tag: String): Root = tag(tag)

        fun d(message: String?) = Timber.d(message)

        fun d(tag: String, message: String?) = Timber.tag(tag).d(message)

        fun debug(message: String) = Timber.d(message)

        fun info(message: String) = Timber.i(message)

        fun warn(message: String) = Timber.w(message)

        fun log(message: Any?) = Timber.d(message.toString())

        fun e(t: Throwable) = Timber.e(t)

        fun e(message: String) = Timber.e(message)

        fun error(t: Throwable) = Timber.e(t)

        fun error(t: Throwable, message: String) = Timber.e(t, message)

        fun error(message: String) = Timber.e(message)

        fun logError(t: Throwable) = Timber.e(t)

        fun report(message: String, t: Throwable) = Timber.e(t, message)
    }

    companion object : Root() {
        @JvmField val instance: Root = this

        @JvmField val root: Root = this

        @JvmField val logger: Root = this

        @JvmField val INSTANCE: Root = this

        @JvmStatic fun warn(tag: String, message: String) = Timber.tag(tag).w(message)

        @JvmStatic fun info(tag: String, message: String) = Timber.tag(tag).i(message)

        @JvmStatic fun error(tag: String, message: String) = Timber.tag(tag).e(message)

        @JvmStatic fun logError(tag: String, message: String) = Timber.tag(tag).e(message)

        @JvmStatic fun logError(message: String, t: Throwable) = Timber.e(t, message)

        @JvmStatic fun exception(tag: String, message: String, t: Throwable) = Timber.tag(tag).e(t, message)

        /**
         * category is the ad code's debug flag (1, 2, 16, 64, ...); every category is logged.
         */
        @JvmStatic fun debug(category: Int, message: String) = Timber.d(message)

        @JvmStatic fun log(category: Int, message: String) = Timber.d(message)

        /**
         * Marks that a failure was already logged by the line before; it adds nothing.
         */
        @JvmStatic fun log() = Unit

        @JvmStatic fun event(message: String) = Timber.i(message)
    }
}
