package app.di13

import profile3.UserProfile

/**
 * The profile list as the profiles screen shows it: finished (the screen closes), or a new list
 * with the position to select.
 */
sealed class ProfilesState {
    object Finish : ProfilesState()
    data class Update(val profiles: List<UserProfile>, val selectedPosition: Int) : ProfilesState()
}
