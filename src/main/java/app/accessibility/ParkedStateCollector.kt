/*
 * Hands each parked flag to the coordinator's parked-state update.
 */
package app.accessibility

class ParkedStateCollector(
    private val coordinator: PlayerVisibilityCoordinator,
) {
    suspend operator fun invoke(isParked: Boolean) {
        coordinator.updateIsParked(isParked)
    }
}
