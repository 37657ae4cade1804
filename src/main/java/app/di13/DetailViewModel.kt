package app.di13

import android.os.Bundle
import app.content5.UserProfileState
import app.errors.ErrorMapper
import app.profile2.ProfileItemsMapper
import app.profile2.ProfileSessionManager
import app.profile2.ProfileStateHolder
import app.ui.BaseViewModel
import events.EventApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import no.amedia.direktesport.R
import profile3.UserProfile
import timber.log.Timber

/**
 * View model of the TV profiles screen (ProfilesManagementFragment): the account's profiles from
 * the session, selecting, deleting and opening a profile for editing, and the "remember my
 * selection" choice. Selecting and deleting go through the account API; the list follows the
 * session's profile state.
 */
class DetailViewModel(
    val eventHub: EventApi,
    private val profileStateHolder: ProfileStateHolder,
    private val sessionManager: ProfileSessionManager,
) : BaseViewModel() {

    /** Set when the edit screen is opened; the next [start] loads the profiles again. */
    var profileEditOpened = false

    /** The screen was opened from a login flow. */
    var fromLogin = false

    /** True while the screen shows the profile list, false once it has finished. */
    var selectorShown = false
        private set

    val profilesState = qe.b_2<ProfilesState>()
    val navigationEvents = qe.c_2<String>()
    val userEmail = qe.b_2<String>()
    val errors = qe.c_2<ProfilesError>()
    val rememberSelection = qe.b_2<Boolean>()
    val logoutState = qe.c_2<ProfilesLogoutState>()

    private var sessionObserved = false

    /** The profiles of the current session, as the list shows them; empty when logged out. */
    fun getProfiles(): Single<List<UserProfile>> =
        profileStateHolder.userProfileStateUseCase.sessionProfileFlow().firstOrError().map { toProfiles(it) }

    fun start() {
        rememberSelection.accept(sessionManager.authApi.isLoggedIn())
        if (profileEditOpened) {
            profileEditOpened = false
            refresh()
        }
        if (!sessionObserved) {
            sessionObserved = true
            profileStateHolder.userProfileStateUseCase.sessionProfileFlow()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ state ->
                    if (state is UserProfileState.Logged) {
                        userEmail.accept(state.userInfo.email)
                    } else {
                        logoutState.accept(ProfilesLogoutState.Dismiss)
                    }
                }, { error -> Timber.e(error) })
                .let(::addDisposable)
        }
    }

    fun refresh() {
        profileStateHolder.userProfileStateUseCase.sessionProfileFlow().firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ state ->
                val profiles = toProfiles(state)
                val selected = profiles.indexOfFirst { it is UserProfile.Profile && it.selected }
                selectorShown = true
                profilesState.accept(ProfilesState.Update(profiles, maxOf(selected, 0)))
            }, { error -> errors.accept(ProfilesError.Retry(ErrorMapper.toDialogResult(error))) })
            .let(::addDisposable)
    }

    fun selectProfile(profileItem: UserProfile.Profile) {
        with(sessionManager.analyticsController) {
            sendAnalyticsEvent(Bundle(1).also {
                it.putString(getString(R.string.analytics_key_kidsProfile), profileItem.kidsProfile.toString())
            }, getString(R.string.analytics_profiles_select_profile))
        }
        sessionManager.authApi.fetchTicket(profileItem.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                selectorShown = false
                profilesState.accept(ProfilesState.Finish)
            }, { error -> errors.accept(ProfilesError.Select(ErrorMapper.toDialogResult(error), profileItem)) })
            .let(::addDisposable)
    }

    fun deleteProfile(profileItem: UserProfile.Profile) {
        sessionManager.analyticsController.trackEvent(R.string.analytics_profiles_delete_profile, null)
        sessionManager.authApi.cancelPurchase(profileItem.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ refresh() }, { error ->
                errors.accept(ProfilesError.Delete(ErrorMapper.toDialogResult(error), profileItem))
            })
            .let(::addDisposable)
    }

    /** Opens the edit screen for [profileItem] if it is still one of [profiles]. */
    fun openProfileEdit(profiles: List<UserProfile.Profile>, profileItem: UserProfile.Profile) {
        if (profiles.any { it.id == profileItem.id }) {
            navigationEvents.accept(profileItem.id)
        }
    }

    /** The account API keeps the choice: isLoggedIn() reads and setTermsAccepted() writes it (SdkAuthApi). */
    fun onRememberSelectionClicked() {
        val remember = !sessionManager.authApi.isLoggedIn()
        sessionManager.authApi.setTermsAccepted(remember)
        rememberSelection.accept(remember)
    }

    /** The TV profile list: the add-profile entry comes last while below the profile limit. */
    @Suppress("UNCHECKED_CAST")
    private fun toProfiles(state: UserProfileState): List<UserProfile> = ProfileItemsMapper(state) as List<UserProfile>
}
