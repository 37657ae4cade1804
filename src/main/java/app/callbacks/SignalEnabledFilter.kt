package app.callbacks

import events.KidsProfileConfirmationEventType

/**
 * Maps each [KidsProfileConfirmationEventType] to whether
 * [AuthUiDependencies.signalController] is NOT active.
 *
 * Captures [AuthUiDependencies] reference.
 */
class SignalEnabledFilter(
    private val owner: AuthUiDependencies
) : Function1<KidsProfileConfirmationEventType, Boolean> {
    /**
     * The event is ignored; the result depends only on the controller's flag at emission time.
     */
    override fun invoke(event: KidsProfileConfirmationEventType): Boolean =
        !owner.signalController.active
}
