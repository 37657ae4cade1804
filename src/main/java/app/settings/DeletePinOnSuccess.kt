/*
 * Turns a confirmation event into a Single: a success deletes the event's pin through the auth API
 * and emits true once that completes, and any other result emits false.
 */
package app.settings

import app.auth.ui.ParentalVerifyEvent
import events.KidsProfileConfirmationEventType
import events.ProfileResult
import io.reactivex.rxjava3.core.Single

class DeletePinOnSuccess(private val viewModel: SettingsViewModel) : Function1<KidsProfileConfirmationEventType, Single<Boolean>> {
    override fun invoke(event: KidsProfileConfirmationEventType): Single<Boolean> {
        return if (event.result == ProfileResult.Success) {
            // A success event must be a ParentalVerifyEvent, or this cast throws.
            val fenlaRoEvent = event as ParentalVerifyEvent
            viewModel.authApi.deletePin(fenlaRoEvent.pin).toSingle { true }
        } else {
            Single.just(false)
        }
    }
}
