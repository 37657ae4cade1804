/*
 * Holds the viewing session state and publishes each change through updateState to both a
 * StateFlow and a BehaviorRelay. Login, user updates, profile changes and confirmation replace one
 * LoggedIn with another, while release, refresh and stop set Expired, Idle and Empty. release,
 * stop, onUserUpdated and attachListener skip writes that would leave the state unchanged, since
 * the relay, unlike the StateFlow, re-emits equal values. It also keeps the history list that
 * MuxService joins into text.
 */
package app.provider

import app.session.state.ProfileState
import app.session.state.SessionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import no.tv2.android.lib.sdk.session.entities.SubscriptionInfo
import no.tv2.android.lib.sdk.session.entities.UserInfo
import profile2.Callback2
import com.jakewharton.rxrelay3.BehaviorRelay
import session.Connectivity
import session3.PlayerController
import session3.SessionPreferences
import session3.ViewingSessionController

class ViewingSessionManager(
    override val preferences: SessionPreferences,
    override val playerController: PlayerController,
    override val subscriptionController: Connectivity,
) : ViewingSessionController {

    /**
     * Replaced as a whole by setTracks.
     */
    override val history = ArrayList<Callback2>()

    /**
     * Stays Loading until the first transition.
     */
    override val state: MutableStateFlow<SessionState> = MutableStateFlow(value = SessionState.Loading)

    private val stateEvents = BehaviorRelay.create<SessionState>()

    /**
     * Keeps the current profile state, falling back to LoggedOutState, and resets
     * norvaRenConfirmed to false on each login.
     */
    override fun onUserLoggedIn(userInfo: UserInfo, subscriptionInfo: SubscriptionInfo) {
        updateState(
            SessionState.LoggedIn(
                userInfo = userInfo,
                subscriptionInfo = subscriptionInfo,
                profileState = state.value.profileState ?: ProfileState.LoggedOutState,
                norvaRenConfirmed = false,
            ),
        )
    }

    override fun release() {
        if (state.value !is SessionState.Expired) {
            updateState(SessionState.Expired)
        }
    }

    /**
     * Ignored unless logged in. A new LoggedIn is written only when the user or subscription info
     * differs, and it carries over the profile state and norvaRenConfirmed.
     */
    override fun onUserUpdated(userInfo: UserInfo, subscriptionInfo: SubscriptionInfo) {
        when (val current = state.value) {
            is SessionState.LoggedIn -> {
                if (current.userInfo != userInfo || current.subscriptionInfo != subscriptionInfo) {
                    updateState(
                        SessionState.LoggedIn(
                            userInfo = userInfo,
                            subscriptionInfo = subscriptionInfo,
                            profileState = current.profileState,
                            norvaRenConfirmed = current is SessionState.LoggedIn && current.norvaRenConfirmed,
                        ),
                    )
                }
            }
            else -> Unit
        }
    }

    /**
     * Writes Idle unconditionally, so repeated calls re-emit Idle on the relay even though
     * StateFlow collectors see no change.
     */
    override fun refresh() {
        updateState(SessionState.Idle)
    }

    override fun stop() {
        if (state.value != SessionState.Empty) {
            updateState(SessionState.Empty)
        }
    }

    override val currentSession: SessionState get() = state.value

    /**
     * Only a logged-in state with a different profile state is copied; any other state is left
     * untouched.
     */
    override fun attachListener(profileState: ProfileState) {
        state.value.let { s ->
            when {
                s !is SessionState.LoggedIn || s.profileState == profileState -> Unit
                else -> updateState(
                    s.copy(
                        profileState = profileState,
                    ),
                )
            }
        }
    }

    override fun setTracks(list: List<Callback2>) {
        history.clear()
        history.addAll(list)
    }

    override val playerState: BehaviorRelay<SessionState>
        get() = stateEvents

    /**
     * Marks a logged-in session as confirmed and ignores other states. The write happens even when
     * the session is already confirmed.
     */
    override fun start() {
        state.value
            .let { s ->
                when (s) {
                    is SessionState.LoggedIn -> updateState(
                        s.copy(
                            norvaRenConfirmed = true,
                        ),
                    )
                    else -> Unit
                }
            }
    }

    /**
     * The StateFlow is written before the relay, so relay subscribers that read state.value see
     * the new state.
     */
    private fun updateState(newState: SessionState) {
        state.value = newState
        stateEvents.accept(newState)
    }
}
