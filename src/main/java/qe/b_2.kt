package qe

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.Relay
import io.reactivex.rxjava3.core.Observer

/**
 * A state relay under its short name: it keeps the last accepted value, hands it to each new
 * subscriber, and then every later one. It starts empty and never terminates.
 */
class b_2<T : Any> : Relay<T>() {
    private val relay = BehaviorRelay.create<T>()

    /** The last accepted value, or null before the first. */
    val value: T?
        get() = relay.value

    override fun accept(value: T) {
        relay.accept(value)
    }

    override fun hasObservers(): Boolean = relay.hasObservers()

    override fun subscribeActual(observer: Observer<in T>) {
        relay.subscribe(observer)
    }

    companion object {
        /** A relay that holds [value] from the start (BehaviorRelay.createDefault). */
        fun <T : Any> t(value: T): b_2<T> = b_2<T>().apply { accept(value) }
    }
}
