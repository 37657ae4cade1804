package l40

import timber.log.Timber

/**
 * The app's log: each call goes to Timber, e.g. `a_2.a.n("Tag")` then `a_2.a.e(error)` logs the
 * error under "Tag".
 */
class a_2 {

    /** The log calls, by level. */
    open class b_2 {
        /** Debug. */
        fun a(message: String?, vararg args: Any?) = Timber.d(message, *args)

        /** Debug, with the error. */
        fun c(t: Throwable?, message: String?, vararg args: Any?) = Timber.d(t, message, *args)

        /** Error. */
        fun d(message: String?, vararg args: Any?) = Timber.e(message, *args)

        /** Error, the throwable alone. */
        fun e(t: Throwable?) = Timber.e(t)

        /** Error, with a message. */
        fun f(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

        /** Info. */
        fun h(message: String?, vararg args: Any?) = Timber.i(message, *args)

        /** Info, the throwable alone. */
        fun i(t: Throwable?) = Timber.i(t)

        /** Warning. */
        fun l(message: String?, vararg args: Any?) = Timber.w(message, *args)

        /** Warning. */
        fun m(message: String?, vararg args: Any?) = Timber.w(message, *args)
    }

    /** The shared log; n sets the tag of the next call. */
    open class a_3 : b_2() {
        fun n(tag: String): Timber.Tree = Timber.tag(tag)
    }

    companion object a : a_3()
}
