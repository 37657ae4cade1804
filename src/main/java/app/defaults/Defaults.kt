package app.defaults

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions

/**
 * The callbacks an observer gets when the caller has none of its own.
 */
object Defaults {
    /** Ignores the value. */
    val emptyConsumer: Consumer<Any> = Functions.emptyConsumer()

    /** Reports an error that no onError handles to RxJavaPlugins. */
    val errorMissing: Consumer<Throwable> = Functions.ON_ERROR_MISSING
}
