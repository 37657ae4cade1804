/*
 * Adds a mutable boolean state flow, hostScreen, to the lifecycle contract.
 */
package app.component2

import kotlinx.coroutines.flow.MutableStateFlow

interface LifecycleComponent : ControllerLifecycle {
    val hostScreen: MutableStateFlow<Boolean>
}
