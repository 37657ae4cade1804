package app.forwarders

import io.reactivex.rxjava3.functions.Predicate

/**
 * Hands an Rx filter the Kotlin function that decides. Only mode 7 is used.
 */
class PredicateAdapter<T : Any>(private val predicate: (T) -> Boolean, private val mode: Int) : Predicate<T> {

    override fun test(value: T): Boolean = predicate(value)
}
