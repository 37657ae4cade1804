package app.callbacks

import app.auth.ui.AuthFlowResultEvent
import events.KidsProfileConfirmationEventType
import events.ProfileResult
import app.profile.event.ProfileSelectorEvent

/**
 * Predicate on the auth UI event stream.
 *
 * Chooses the accepted event kind based on the feature-toggle state:
 *
 * - Toggle enabled:
 *     passes when event is [AuthFlowResultEvent] AND its result
 *     is [ProfileResult.Selected].
 *
 * - Toggle disabled:
 *     passes when event is [ProfileSelectorEvent] AND its result
 *     is NOT [ProfileResult.Skip].
 */
class AuthEventFilter(
    private val owner: AuthUiDependencies
) : Function1<KidsProfileConfirmationEventType, Boolean> {
    /**
     * The toggle is read on every event, so a change applies from the next event on.
     */
    override fun invoke(event: KidsProfileConfirmationEventType): Boolean =
        if (!owner.featureToggles.setup.isDirektesport()) {
            // Every result except Skip passes; AuthFlowResultEvent is rejected in this mode.
            event is ProfileSelectorEvent && event.result !is ProfileResult.Skip
        } else {
            // Only Selected passes; ProfileSelectorEvent is rejected in this mode.
            event is AuthFlowResultEvent && event.result is ProfileResult.Selected
        }
}
