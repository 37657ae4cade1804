/*
 * Backs the profile screen. start passes the kids-mode flag to _loading, then hands every session
 * state to a ProfilesCollector, which fills the profile list. userProfileSelected acts by mode,
 * and init sets that mode to SELECT. In SELECT mode, a given profile is fetched from ProfilesApi
 * with its result observed on the main thread; with no profile, a select event is sent instead.
 * EDIT mode sends an edit event. onCleared disposes the one held subscription.
 */
package viewmodel3

import analytics2.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.c0
import app.callback2.ProfileSelectedConsumer
import app.context2.Event
import app.feature.AccountService
import app.profile.event.ProfileSelectorEvent
import app.profile.event.ProfileStartEditEvent
import app.profiles.ui.MelneVexPreferences
import events.EventApi
import events.ProfileResult
import lambdas.ErrorConsumer
import profile3.ProfileMode
import profile3.UserProfile
import profiles.ProfilesApi
import session3.ViewingSessionController
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.operators.completable.CompletableObserveOn

class ProfilesViewModel(
    private val sessionManager: ViewingSessionController,
    private val profilesCoreApi: ProfilesApi,
    val authUIEventsApi: EventApi,
    private val authRouter: AnalyticsTracker?,
    private val authApi: AccountService,
    private val melneVexPreferences: MelneVexPreferences
) : ViewModel() {
    /**
     * Starts as an empty disposable, so onCleared can dispose it even if no profile was ever
     * fetched.
     */
    private var subscription: io.reactivex.rxjava3.disposables.Disposable = disposables.EmptyDisposable.INSTANCE

    private val _selectionState = c0<ProfileMode>()

    val selectionState: c0<ProfileMode>
        get() = _selectionState

    internal val _profilesLive = c0<List<UserProfile>>()


    val profilesLive: c0<List<UserProfile>>
        get() = _profilesLive

    internal val _errorMessage = c0<String>()

    private val _loading = c0<Boolean>()

    private val _navigationEvents = c0<Event<Unit>>()

    val navigationEvents:  c0<Event<Unit>>
        get() = _navigationEvents

    init {
        _selectionState.k((ProfileMode.SELECT))
    }

    override fun onCleared() {
        subscription.dispose()
    }

    fun userProfileSelected(profile: UserProfile.Profile? = null) {
        val selection = selectionState.d()
        when (selection) {
            ProfileMode.SELECT -> {
                val disposable = profile?.let {
                    if (it.kidsProfile) authApi.logout()
                    // Deliver the result on the main thread
                    val scheduled = CompletableObserveOn(profilesCoreApi.getProfile(it.id), AndroidSchedulers.mainThread())
                    val onSuccess = ProfileSelectedConsumer(this, it)
                    val onError = ErrorConsumer(this, 8)
                    val observer = fg.f(onSuccess, onError)
                    scheduled.subscribe(observer)
                    // Only the latest fetch is kept here, so onCleared disposes only that one.
                    subscription = observer
                    observer
                }

                // A null profile means nothing was subscribed, so the plain select event is sent.
                if (disposable == null) {
                    authUIEventsApi.events().send(ProfileSelectorEvent(ProfileResult.Select))
                }
            }
            ProfileMode.EDIT ->
                authUIEventsApi.events().send(ProfileStartEditEvent(ProfileResult.Edit, profile?.id ?: ""))
        }
    }

    suspend fun start() {
        _loading.k((profilesCoreApi.isKidsModeActive()))

        // One collector is reused for every state, and start stays suspended while the states are
        // being collected.
        ProfilesCollector(this).let { collector -> sessionManager.state.collect { collector.a(it) } }
    }
}
