package automotive

import app.component2.LifecycleComponent
import kotlinx.coroutines.flow.Flow

/**
 * Whether the car is parked: video may play only then. [hostScreen] holds the current state; on
 * devices that are not cars it stays true.
 */
interface AutomotiveController : LifecycleComponent {
    fun isParked(): Flow<Boolean> = hostScreen
}
