package automotive

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The automotive controller of a device that is not a car: it is always parked, so video may
 * always play and the player's blocking view stays hidden.
 */
class ParkedAutomotiveController : AutomotiveController {
    override val hostScreen = MutableStateFlow(true)

    override fun init() {}

    override fun start() {}

    override fun stop() {}
}
