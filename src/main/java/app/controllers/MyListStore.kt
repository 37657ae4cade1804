/*
 * Holds the current PartnerParameters as state. Code in this module writes through
 * mutableStateFlow, other callers only read stateFlow, and the lifecycle hooks do nothing.
 */
package app.controllers

import app.component2.ControllerLifecycle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

public class MyListStore : ControllerLifecycle {
    internal var mutableStateFlow = MutableStateFlow(PartnerParameters())
    public val stateFlow: StateFlow<PartnerParameters> = mutableStateFlow.asStateFlow()

    override fun init() {}

    override fun start() {}

    override fun stop() {}

}
