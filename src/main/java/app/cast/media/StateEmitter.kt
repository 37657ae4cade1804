package app.cast.media

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Publishes the latest of a series of values as a [StateFlow], starting from [initial]. [emit] may
 * be called from any thread; a value equal to the current one publishes nothing new.
 */
open class StateEmitter<T>(initial: T) {

    private val mutableState = MutableStateFlow(initial)

    val state: StateFlow<T> = mutableState.asStateFlow()

    fun emit(value: T) {
        mutableState.value = value
    }
}
