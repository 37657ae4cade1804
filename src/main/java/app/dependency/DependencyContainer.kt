package app.dependency

import kotlinx.coroutines.flow.MutableSharedFlow
import playback2.ParameterValue

class DependencyContainer : ParameterValue {
    /**
     * replay = 1 lets late collectors still receive the latest emitted value.
     */
    val events = MutableSharedFlow<Any?>(replay = 1)
    val commands = MutableSharedFlow<Any?>(replay = 1)
}
