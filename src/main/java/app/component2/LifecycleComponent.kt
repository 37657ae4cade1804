package app.component2

import app.flow.a1_2

/**
 * A ControllerLifecycle that also exposes its host screen.
 */
interface LifecycleComponent : ControllerLifecycle {
    val hostScreen: a1_2<Boolean>
}
