package app.callbacks

import navigation3.DeepLinkParser

/**
 * Handler for the "open home" navigation action.
 *
 * - `openHome == true`: publishes a home deep-link event via
 *   [AuthUiDependencies.navigationController].
 * - Always sets [AuthUiDependencies.signalController]`.active` to `false`.
 *
 * Captures [AuthUiDependencies] reference.
 */
class OpenHomeHandler(
    private val owner: AuthUiDependencies
) : Function1<Boolean, Unit> {
    override fun invoke(openHome: Boolean) {
        // Navigation is published before the flag is cleared.
        if (openHome) {
            val navigation = owner.navigationController
            navigation.publishEvent(DeepLinkParser.createHome(), false)
        }
        // Cleared on both paths, so openHome == false also ends the active state, without
        // navigating.
        owner.signalController.active = false
    }
}
