package app.module.context

import app.libraries.Lifecycle
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the device has a usable network, watched between start() and stop().
 */
interface NetworkStatus : Lifecycle {
    val connected: StateFlow<Boolean>
}
