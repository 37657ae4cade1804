package app.callback2

import app.profile.event.ProfileSelectorEvent
import events.ProfileResult
import profile3.UserProfile
import viewmodel3.ProfilesViewModel

/**
 * Completion of the profile switch started by [ProfilesViewModel.userProfileSelected]: the chosen
 * [profile] is now the active one, so the selection is reported on the event bus (the profiles
 * activity closes on it when it was opened for the choice).
 */
class ProfileSelectedConsumer(
    private val viewModel: ProfilesViewModel,
    private val profile: UserProfile.Profile,
) : () -> Unit {
    override fun invoke() {
        viewModel.authUIEventsApi.events().send(ProfileSelectorEvent(ProfileResult.Success))
    }
}
