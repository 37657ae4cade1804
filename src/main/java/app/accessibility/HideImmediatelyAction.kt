/*
 * Turns the player controls off through the coordinator when invoked.
 */
package app.accessibility

class HideImmediatelyAction(
    private val coordinator: PlayerVisibilityCoordinator,
) {
    operator fun invoke() {
        coordinator.setControlsEnabled(false)
    }
}
