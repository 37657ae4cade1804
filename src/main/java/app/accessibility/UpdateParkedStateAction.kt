/*
 * Applies the parked flag to the coordinator. The tagged blocking views show only while not
 * parked, and auto-hide is on only while parked. When not parked, the fadeout timer is reset and
 * hidden controls are toggled back.
 */
package app.accessibility

import no.amedia.direktesport.R

class UpdateParkedStateAction(
    private val coordinator: PlayerVisibilityCoordinator,
    private val parked: Boolean,
) {
    operator fun invoke() {
        coordinator.setVisibilityForViewsWithTag(
            coordinator.targetView,
            R.id.player_automotive_blocking_view,
            !parked,
            true,
        )
        coordinator.autoHideEnabled = parked
        if (parked) {
            coordinator.delayHideUI()
        } else {
            coordinator.resetFadeoutTimer()
            if (!coordinator.visible) {
                coordinator.toggleUI()
            }
        }
    }
}
