/*
 * Contract for the owner of a viewing session. It exposes session state both as a StateFlow and as
 * a current snapshot, and holds the player, subscription and preference collaborators. It takes
 * the lifecycle calls start, stop, refresh and release, plus login and user-update events carrying
 * user and subscription info.
 */
package session3

import app.session.state.ProfileState as SessionObserver
import session.Connectivity as SubscriptionController
import app.session.state.SessionState
import kotlinx.coroutines.flow.StateFlow
import no.tv2.android.lib.sdk.session.entities.SubscriptionInfo
import no.tv2.android.lib.sdk.session.entities.UserInfo
import profile2.Callback2
import com.jakewharton.rxrelay3.BehaviorRelay

interface ViewingSessionController {
    val state: StateFlow<SessionState>
    val playerController: PlayerController
    val subscriptionController: SubscriptionController
    val currentSession: SessionState
    /**
     * Nullable, so callers must handle an implementation that has no relay.
     */
    val playerState: BehaviorRelay<SessionState>?
    val history: java.util.ArrayList<Callback2>
    val preferences: SessionPreferences
    fun refresh()
    fun start()
    fun stop()
    fun release()
    fun setTracks(tracks: List<Callback2>)
    fun onUserLoggedIn(info: UserInfo, sub: SubscriptionInfo)
    fun onUserUpdated(info: UserInfo, sub: SubscriptionInfo)
    fun attachListener(listener: SessionObserver)
}
