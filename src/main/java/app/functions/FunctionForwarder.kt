package app.functions

import io.reactivex.rxjava3.functions.Function

/**
 * Lets a Kotlin function serve as an Rx mapper: each value goes to the wrapped function and its
 * result is passed on. kind is kept from the shared lambda class this was made from.
 */
class FunctionForwarder<T : Any, R : Any>(
    private val function: (T) -> R,
    private val kind: Int,
) : Function<T, R> {
    override fun apply(t: T): R = function(t)
}
