package app.cast.media

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the latest state and publishes it as a StateFlow, starting from [initial]. Setting a state
 * equal to the current one publishes nothing new.
 */
open class MediaStateHolder<T>(initial: T) {

    private val mutableState = MutableStateFlow(initial)

    val state: StateFlow<T> = mutableState.asStateFlow()

    fun updateState(newState: T) {
        mutableState.value = newState
    }

    suspend fun emit(newState: T) {
        mutableState.emit(newState)
    }
}
