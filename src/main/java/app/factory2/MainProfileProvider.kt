/*
 * Provides the main screen's profile state by passing each session profile through
 * ProfileStateMapper, which reads featureToggles from this provider.
 */
package app.factory2

import app.content5.DeviceState
import app.factories.SessionProfileRepository
import io.reactivex.rxjava3.core.Observable
import app.ui.state.ProfileState as MainProfileState

class MainProfileProvider(
    val userProfileStateUseCase: SessionProfileRepository,
    val featureToggles: DeviceState
) {

    /** The profile shown in the main screen, following the user's session. */
    fun getMainProfileState(): Observable<MainProfileState> {
        val mapper = ProfileStateMapper(this)
        return userProfileStateUseCase.sessionProfileFlow().map { mapper(it) }
    }

    companion object {
        /**
         * Fallback for a logged-in user without profile info: empty name, color -1, no avatar, not
         * kids, empty subscription name.
         */
        val DEFAULT_MAIN_PROFILE: MainProfileState.Logged = MainProfileState.Logged(
            "",
            -1,
            null,
            false,
            "",
        )
    }

}
