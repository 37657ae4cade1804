/*
 * Implements AccountService by passing each call to the profile and user controllers, the user and
 * profile caches, the viewing-session controller or the Auth0 API, adapting results to RxJava or
 * coroutines as the interface needs. Suspending controller calls are wrapped with rxCompletable,
 * so they run only when the returned Completable is subscribed. Both Auth0 sign-in paths turn the
 * call into a Result and pass it to verifyAuth0Login, which then checks the backend user status.
 * Two preference flags are shared by pairs of methods: setTermsAccepted writes the flag that
 * isLoggedIn reads, and logout writes the flag that isSubscribed reads.
 */
package app.screen

import account.user.SessionStateUseCase
import account.user.UserProfileParams
import account.user.UserServiceHolder
import app.auth0.Auth0Api
import app.device2.DeviceConfig
import app.di.services.AuthCoordinator
import app.feature.AccountService
import app.provider2.RemoteLoginPrompt
import session3.ViewingSessionController
import app.session.state.SessionState
import app.user.ProfilesController
import app.user.UserController2
import app.user.state.ConfigUserProfileState
import app.user.state.ConsentState
import app.user.state.LoginState
import app.user.state.TermsType
import app.user.state.UserProfileState
import app.user.state.SessionState as UserStatus
import no.tv2.android.lib.sdk.session.entities.ProfileConfig
import no.tv2.android.lib.sdk.session.entities.UserInfo
import auth.usecases.UserDependencies
import auth.usecases.UserSessionCleaner
import cache.ProfilesCache
import cache.UserCache
import com.google.android.gms.auth.api.identity.SignInClient
import dagger.Lazy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Provider
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.rxCompletable
import logging.Logger2
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus
import no.tv2.android.lib.data.sumo.user.model.Gender
import no.tv2.android.lib.data.sumo.user.verifyphone.model.PhoneVerificationResponse
import no.tv2.android.lib.sdk.session.entities.SubscriptionInfo
import profile2.MonetizationType
import profile2.ProfileData
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asObservable

/**
 * checkLoginUseCase is not stored. authCoordinator is a dagger Lazy, so the AuthCoordinator is
 * built only when getAccessToken first calls get().
 */
class SdkAuthApi(
    val profilesController: ProfilesController,
    private val userController: UserController2,
    private val forgotPasswordUseCase: UserServiceHolder,
    private val verifyPhoneNumberUseCase: UserDependencies,
    private val userProfileStateUseCaseProvider: Provider<SessionStateUseCase>,
    private val configUserProfileStateUseCaseProvider: Provider<UserProfileParams>,
    checkLoginUseCase: UserSessionCleaner,
    private val userStore: UserCache,
    private val sessionManager: ViewingSessionController,
    private val profilesStore: ProfilesCache,
    private val authCoordinator: Lazy<AuthCoordinator>,
    private val auth0Api: Auth0Api
) : AccountService {

    /**
     * Returns false until logout() has stored true under this key in the user preferences.
     */
    override fun isSubscribed(): Boolean =
        userStore.preferences.getBoolean("KEY_WAS_KIDS_PROFILE_EVER_SELECTED", false)

    /**
     * Reads the flag that setTermsAccepted writes, and defaults to false when it has never been
     * written.
     */
    override fun isLoggedIn(): Boolean {
        return profilesStore.preferences.getBoolean("KEY_REMEMBER_PROFILE_SELECTION", false)
    }

    /**
     * The Completable completes when selectProfile returns and emits an error if it throws.
     */
    override fun fetchTicket(profileId: String): Completable {
        return rxCompletable {
            profilesController.selectProfile(profileId)
        }
    }


    override suspend fun login(authCode: String, codeVerifier: String): LoginState {
        // runCatching turns any exception from refreshSession into a failed Result, so
        // verifyAuth0Login can map it to NotLogged instead of the call throwing.
        val sessionTokens = runCatching {
            auth0Api.refreshSession(authCode, codeVerifier)
        }
        return verifyAuth0Login(sessionTokens)
    }

    /**
     * The SMS request is subscribed on the io scheduler, and its result is delivered on the main
     * thread.
     */
    override fun getProfileInfo(phoneNumber: String) =
        verifyPhoneNumberUseCase.userService.requestPhoneVerificationSms(phoneNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun getParentalControlUserStatus(age: String, pin: String): Single<ParentalControlUserStatus> {
        return userController.updateParentalControl(age, pin)
    }

    override fun cancelPurchase(profileId: String): Completable = rxCompletable {
        profilesController.deleteProfile(profileId)
    }

    /**
     * Each call gets a fresh SessionStateUseCase from the provider. If an emitted state is not a
     * UserProfileState, the cast ends the stream with a ClassCastException.
     */
    override fun getPhoneVerification(): Observable<UserProfileState> = userProfileStateUseCaseProvider.get().observeState().cast(UserProfileState::class.java)

    override fun createOrder(
        profileId: String,
        name: String,
        isKidsProfile: Boolean,
        avatarId: String?,
        colorId: String?
    ): Completable {
        return rxCompletable {
            profilesController.updateProfile(profileId, name, isKidsProfile, avatarId, colorId)
        }
    }

    // Signs out of Google before logging out of the account.
    override fun verifyPhone(registrationToken: SignInClient?): Single<Boolean> {
        // signOut runs as soon as this method is called, but logout runs only on subscription. The
        // Single then emits true, or an error if logout throws.
        registrationToken?.signOut()
        return Single.fromCallable { verifyPhoneNumberUseCase.userController.logout(); true }
    }

    override fun setTermsAccepted(remember: Boolean) {
        profilesStore.preferences.edit().putBoolean("KEY_REMEMBER_PROFILE_SELECTION", remember).apply()
    }

    override fun getParentalEvent(oldPassword: String, newPassword: String): Single<Unit> {
        return userController.observeUserStatus(oldPassword, newPassword)
    }

    // Resolves the login state from the Auth0 result and the user status reported by the backend.
    suspend fun verifyAuth0Login(result: Result<String>): LoginState {
        if (result.isFailure) {
            // A failure whose exception has no message gives NotLogged with an empty error string.
            return LoginState.NotLogged(error = result.exceptionOrNull()?.message ?: "")
        }
        // Suspends until the backend status Single emits. An error from it is thrown from this
        // function.
        val userStatus = getUserStatus().await()
        if (userStatus is UserStatus.Logged) {
            return LoginState.Logged(userInfo = userStatus.userInfo)
        }
        Logger2.log("Error when verifying login. Clearing data.")
        // Any status other than Logged clears the Auth0 session data, even though the token
        // exchange succeeded.
        auth0Api.reset()
        return LoginState.NotLogged(error = "")
    }

    override fun watchParentalSuccess(): Single<ParentalControlUserStatus.Success> {
        return userController.getParentalControlSuccess()
    }

    override suspend fun acceptTerms(profileId: String) {
        profilesController.selectProfile(profileId)
    }

    /**
     * LoggedIn maps to Logged with the same userInfo, and every other session state maps to
     * LoggedOut.
     */
    override fun getUserStatus(): Single<UserStatus> = userController.observeProfiles()
        .map { state -> if (state is SessionState.LoggedIn) UserStatus.Logged(state.userInfo) else UserStatus.LoggedOut }

    /**
     * The cache is read only on subscription. A null config makes requireNotNull throw, and the
     * Single emits that exception as an error.
     */
    override fun getSession(): Single<ProfileConfig> = Single.fromCallable { requireNotNull(profilesStore.profileConfig) }

    override suspend fun getSubscriptionInfo(): SubscriptionInfo {
        // Null only when nobody is logged in, and then there is no subscription to refresh.
        return requireNotNull(userController.getSubscriptionInfo())
    }

    /**
     * Only subscribeOn is applied, so the result arrives on an io thread, unlike the SMS methods
     * that observe on the main thread.
     */
    override fun getParentalControlStatus(email: String) =
        forgotPasswordUseCase.userService.forgotPassword(email).subscribeOn(Schedulers.io())

    override suspend fun getAccessToken(): String? {
        return authCoordinator.get().validToken()
    }

    override fun deletePin(pin: String): Completable {
        return userController.deletePin(pin)
    }

    override fun resolveRetryCount(integer: Int?) = userController.getAgeLimit(integer)

    override fun createPurchase(
        name: String,
        avatarId: String?,
        isKidsProfile: Boolean,
        colorId: String?
    ): Completable = rxCompletable {
        profilesController.createProfile(name, isKidsProfile, avatarId, colorId)
    }

    override fun handleEvent(terms: TermsType) {
        userController.setAuthState(terms)
    }

    /**
     * Follows the same path as login, but the caller gets no LoginState. A non-logged status still
     * triggers auth0Api.reset() inside verifyAuth0Login.
     */
    override suspend fun showRemoteLogin(code: String, prompt: RemoteLoginPrompt) {
        val sessionTokens = runCatching {
            auth0Api.createSession(code) { prompt(it) }
        }
        verifyAuth0Login(sessionTokens)
    }

    override fun getTermsConfig(): UserProfileState {
        // If any of the four cached values is missing, the result is LoggedOut. A missing
        // current-profile id does not cause LoggedOut; the id falls back to an empty string.
        val info = userStore.user ?: return UserProfileState.LoggedOut
        val token = userStore.subscription ?: return UserProfileState.LoggedOut
        val profiles = profilesStore.profiles ?: return UserProfileState.LoggedOut
        val currentProfile = profilesStore.profileConfig ?: return UserProfileState.LoggedOut
        val id = profilesStore.preferences.getString("KEY_CURRENT_PROFILE_ID", "") ?: ""
        return UserProfileState.Logged(info, token, ProfileData(id, currentProfile, profiles))
    }

    override fun logout() {
        // Only sets the flag that isSubscribed reads. Nothing else in the caches or the session is
        // cleared here.
        userStore.preferences.edit().putBoolean("KEY_WAS_KIDS_PROFILE_EVER_SELECTED", true).apply()
    }

    override fun getPromotions(): MonetizationType {
        // Reads a snapshot of the session. For example, a LoggedIn session with null
        // subscriptionInfo, or a null accessType, yields NONE, as does any state that is not
        // LoggedIn.
        val info = sessionManager.currentSession
        val value = info is SessionState.LoggedIn
        return when {
            value -> {
                val loggedIn = info as? SessionState.LoggedIn
                loggedIn?.subscriptionInfo?.accessType ?: MonetizationType.NONE
            }
            else -> MonetizationType.NONE
        }
    }

    /**
     * Emits only while the session is LoggedIn. A change to a logged-out state produces no
     * emission. distinctUntilChanged drops subscription info equal to the previous value.
     */
    override fun getUserStore(): Observable<SubscriptionInfo> = sessionManager.state.asObservable()
        .filter { it is SessionState.LoggedIn }
        .map { (it as SessionState.LoggedIn).subscriptionInfo }
        .distinctUntilChanged()

    override fun registerUser(
        firstName: String,
        lastName: String,
        email: String,
        mobileNumber: String,
        date: LocalDate,
        gender: Gender
    ): Single<UserInfo> = userController.createUser(firstName, lastName, email, mobileNumber, date, gender)

    override fun getPinCode(code: String) =
        verifyPhoneNumberUseCase.userService.verifySmsCode(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { if (it is PhoneVerificationResponse.Success) verifyPhoneNumberUseCase.userController.clearSession() }

    override fun observeConfigUserProfileState(): Observable<ConfigUserProfileState> = configUserProfileStateUseCaseProvider.get().let { useCase ->
        Observable.combineLatest(
            useCase.configControllerApi.getConfigFlow().distinctUntilChanged(),
            useCase.userProfileStateUseCase.observeState().distinctUntilChanged(),
            BiFunction<DeviceConfig, Any, ConfigUserProfileState> { config, state -> ConfigUserProfileState(config, state as UserProfileState) }
        ).subscribeOn(Schedulers.io())
    }

    override suspend fun getUserId(): String? {
        // Returns null when no user is cached. No network call is made.
        return userStore.user?.id
    }

    override fun getAuthState(): Single<UserInfo> = userController.observeUser()

    /**
     * Carries the same stream as getPhoneVerification, including the cast, but exposes it as a
     * Flow.
     */
    override fun getViewingSession(): Flow<UserProfileState> = userProfileStateUseCaseProvider.get().observeState().cast(UserProfileState::class.java).asFlow()
}
