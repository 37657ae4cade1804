/*
 * Keeps the cached user and the session manager in step. start() runs the auth flow once, fetches
 * the user and subscription, hands them to the session manager and begins periodic refreshes.
 * logout() clears tokens, credentials, cookies and stored preferences, then restarts that flow.
 * Edits such as terms acceptance, mobile confirmation and subscription reloads start from the
 * current LoggedIn session, save the changed user with the system time and push it to the session
 * manager. Two disposables hold the running start and refresh subscriptions, and an atomic flag
 * stops start() from subscribing twice until stop() clears it.
 */
package app.user

import account.user.AuthUseCase
import account.user.UserRefreshUseCase
import account.user.UserServiceGateway
import account.user.UserStoreHolder
import account.user.UserSubscriptionUseCase
import app.callback.ErrorView
import app.di.services.AuthCoordinator
import app.factory3.Clock
import app.network.cookies.ClearableCookieJar
import app.player.api.PlayerApi2
import session3.ViewingSessionController
import app.session.state.SessionState
import app.user.state.TermsType
import auth.usecases.RefreshScheduler
import cache.UserCache
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.rx3.await
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus
import no.tv2.android.lib.data.sumo.user.model.Gender
import no.tv2.android.lib.sdk.session.entities.SubscriptionInfo
import no.tv2.android.lib.sdk.session.entities.UserInfo
import session2.LoginState
import session2.UserRefreshInterval
import timber.log.Timber
import java.time.LocalDate
import java.util.concurrent.atomic.AtomicBoolean

class UserController(
    private val userStore: UserCache,
    private val persistentCookies: ClearableCookieJar,
    private val userCachedUseCase: UserStoreHolder,
    private val userRefreshUseCase: UserRefreshUseCase,
    private val loginUseCase: UserSubscriptionUseCase,
    private val userEditUseCase: UserServiceGateway,
    private val pinUseCase: AuthUseCase,
    private val refreshIntervalUseCase: RefreshScheduler,
    @JvmField internal val sessionManager: ViewingSessionController,
    private val clock: Clock,
    private val networkState: PlayerApi2,
    private val authCoordinator: AuthCoordinator,
    @JvmField internal val errorReporter: ErrorView?,
) : UserController2 {

    /**
     * Both start already disposed, so the first dispose() in start or startRefresh does nothing
     * before a real subscription replaces them.
     */
    private var refreshDisposable: Disposable = Disposable.disposed()
    private var startDisposable: Disposable = Disposable.disposed()
    /**
     * Set by start() and cleared only by stop(). logout() calls both in turn, so the flow can run
     * again.
     */
    private val started = AtomicBoolean(false)

    /**
     * Each call starts the session manager before anything subscribes. The cached state is read
     * only on subscription and maps to true only for LoggedIn.
     */
    override fun getUserState(): Single<Boolean> {
        sessionManager.start()
        return Single.fromCallable { userCachedUseCase.getUserState() }
            .map { state -> state is SessionState.LoggedIn }
    }

    override fun setAuthState(termsUpdateType: TermsType) {
        // Does nothing unless logged in. Play clears the Play terms flag (termsUpdateRequired),
        // and every other type clears the MyGame terms flag.
        val loggedIn = sessionManager.currentSession as? SessionState.LoggedIn ?: return
        val updatedUser = if (termsUpdateType == TermsType.Play) {
            loggedIn.userInfo.copy(termsUpdateRequired = false)
        } else {
            loggedIn.userInfo.copy(myGameTermsUpdateRequired = false)
        }
        userStore.saveUser(updatedUser, System.currentTimeMillis())
        sessionManager.onUserUpdated(updatedUser, loggedIn.subscriptionInfo)
    }

    /**
     * Fetches the user fresh and caches it with System.currentTimeMillis(), not the injected
     * clock. start() runs this for every auth-flow emission.
     */
    override fun observeUser(): Single<UserInfo> = userRefreshUseCase.refreshUser()
        .doOnSuccess { user -> userStore.saveUser(user, System.currentTimeMillis()) }

    /**
     * Gender is sent by its enum name, and the returned user is cached the same way as in
     * observeUser.
     */
    override fun createUser(
        firstName: String,
        lastName: String,
        email: String,
        mobileNumber: String,
        date: LocalDate,
        gender: Gender,
    ): Single<UserInfo> = userEditUseCase.userEdit(firstName, lastName, email, mobileNumber, date, gender.name)
        .doOnSuccess { user -> userStore.saveUser(user, System.currentTimeMillis()) }

    override fun observeProfiles(): Single<SessionState> {
        // The session manager is stopped while the user and subscription load; on success the
        // session is logged in with them (as start() does), on failure it is restarted.
        sessionManager.stop()
        return loginUseCase.profiles()
            .map { (user, subscription) ->
                sessionManager.onUserLoggedIn(user, subscription)
                // The refresh is timed from the injected clock. The value returned is the session
                // as the manager reports it after the login call.
                startRefresh(clock.currentTimeMillis())
                sessionManager.currentSession
            }
            .doOnError { sessionManager.start() }
    }

    override fun getParentalStatus(): Single<ParentalControlUserStatus.Success> = pinUseCase.getParentalControlStatus()

    /** The signed-in user's parental-control status; signed out, parental control is off. */
    override fun getParentalControlSuccess(): Single<ParentalControlUserStatus.Success> =
        if (sessionManager.currentSession is SessionState.LoggedIn) getParentalStatus()
        else Single.just(ParentalControlUserStatus.Success(age = "", enabled = false))

    override fun start() {
        // getAndSet checks and sets in one step, so repeated or concurrent calls subscribe at most
        // once until stop() resets the flag.
        if (!started.getAndSet(true)) {
            sessionManager.preferences.setProfile(authCoordinator)
            startDisposable.dispose()
            // Each auth-flow emission fetches the user and loads its subscription into a Logged
            // state stamped with the clock, and an empty flow yields LoggedOut. Results are
            // handled on the Android main thread. Any error in the chain calls logout(), which
            // itself restarts this flow.
            startDisposable = authCoordinator.startFlow()
                .flatMapSingle { observeUser() }
                .flatMapSingle { user ->
                    loginUseCase.loadSubscription(user)
                        .map<LoginState> { subscription -> LoginState.Logged(user, subscription, clock.currentTimeMillis()) }
                }
                .defaultIfEmpty(LoginState.LoggedOut)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loginState ->
                    // A logged-in state passes the user and subscription info on before the
                    // refresh starts from its timestamp. Any other login state only calls
                    // refresh().
                    if (loginState is LoginState.Logged) {
                        sessionManager.onUserLoggedIn(loginState.userInfo, loginState.subscriptionInfo)
                        startRefresh(loginState.timeStampLastUpdate)
                    } else {
                        sessionManager.refresh()
                    }
                }, { logout() })
        }
    }

    /**
     * Replaces any running refresh. Each tick that refreshIntervalUseCase emits from maxValue (a
     * clock time in both callers) re-reads the current session, skips it unless LoggedIn, reloads
     * that user's subscription and pushes both to the session manager. switchMapSingle drops an
     * unfinished step when a newer tick arrives. Refreshed users are not written to userStore. An
     * error is only logged, and it ends the stream, so refreshes stop until startRefresh runs
     * again.
     */
    fun startRefresh(maxValue: Long) {
        refreshDisposable.dispose()
        val refreshes = Flowable.fromPublisher(refreshIntervalUseCase.refresh(maxValue, UserRefreshInterval.DEFAULT))
            .switchMapSingle { Single.fromCallable { sessionManager.currentSession } }
            .filter { state -> state is SessionState.LoggedIn }
            .map { state -> (state as SessionState.LoggedIn).userInfo }
            .switchMapSingle { user -> loginUseCase.loadSubscription(user).map { subscription -> user to subscription } }
            .doOnNext { (user, subscription) -> sessionManager.onUserUpdated(user, subscription) }
        val logger = Timber.tag("UserController")
        refreshDisposable = refreshes.subscribe({ }, { error -> logger.e(error) })
    }

    /**
     * The flag is cleared first so a later start() subscribes again. The session manager itself is
     * not stopped here.
     */
    override fun stop() {
        started.set(false)
        refreshDisposable.dispose()
        startDisposable.dispose()
    }

    /**
     * Only acts on a LoggedIn session. It marks the mobile number confirmed, caches the user and
     * republishes it with the unchanged subscription.
     */
    override fun clearSession() {
        val current = sessionManager.currentSession as? SessionState.LoggedIn ?: return
        val user = current.userInfo.copy(isMobileConfirmed = true)
        userStore.saveUser(user, System.currentTimeMillis())
        sessionManager.onUserUpdated(user, current.subscriptionInfo)
    }

    /**
     * The refresh subscription is disposed before anything is cleared. The start subscription is
     * disposed by stop() just before start() subscribes anew, which works only because stop()
     * resets the started flag.
     */
    fun logout() {
        Timber.tag("UserController").d("logoutInternally")
        refreshDisposable.dispose()
        authCoordinator.profileTokenStore.clear()
        // The stored sign-in credentials go too, so the app starts signed out from now on.
        authCoordinator.auth0Api.reset()
        persistentCookies.clear()
        // Removes every entry in the cache's preferences, not only the saved user. apply() writes
        // them out asynchronously.
        userStore.preferences.edit().clear().apply()
        sessionManager.release()
        // The session flow runs again: with the credentials gone it finds no login and turns the
        // session idle, which the running screens show as signed out.
        stop()
        start()
    }

    override fun deletePin(pin: String): Completable = pinUseCase.deletePin(pin)

    override fun updateParentalControl(age: String, pin: String): Single<ParentalControlUserStatus> = pinUseCase.setPin(age, pin)

    /**
     * Returns null when not signed in. Otherwise it reloads the subscription for the current user,
     * caches that user and republishes both before yielding the subscription. await() suspends
     * until the Single finishes and rethrows its error.
     */
    override suspend fun getSubscriptionInfo(): SubscriptionInfo? {
        val loggedIn = sessionManager.currentSession as? SessionState.LoggedIn ?: return null
        return loginUseCase.loadSubscription(loggedIn.userInfo)
            .map { subscription -> loggedIn.userInfo to subscription }
            .doOnSuccess { (user, subscription) ->
                userStore.saveUser(user, System.currentTimeMillis())
                sessionManager.onUserUpdated(user, subscription)
            }
            .map { (_, subscription) -> subscription }
            .await()
    }

    override fun observeUserStatus(oldPassword: String, newPassword: String): Single<Unit> = userEditUseCase.editPassword(oldPassword, newPassword)

    /**
     * Caps the given concurrent-stream limit with the one of the current subscription; 0 means no limit.
     */
    override fun getAgeLimit(ageLimit: Int?): Int? {
        // Signed out, the argument comes back unchanged. A missing subscription counts as
        // DEFAULT_VALUE.
        val loggedIn = sessionManager.currentSession as? SessionState.LoggedIn ?: return ageLimit
        val primary = loggedIn.subscriptionInfo?.maxConcurrentStreams ?: DEFAULT_VALUE
        return when {
            // With a subscription limit of 3: null gives 3, 5 gives 3, and 2 gives 2. With a limit
            // of 0: null gives null and 5 gives 5.
            ageLimit == null -> primary.takeIf { it != DEFAULT_VALUE }
            primary != DEFAULT_VALUE -> minOf(primary, ageLimit)
            else -> ageLimit
        }
    }

    private companion object {
        /**
         * Zero stands for a subscription without a stream limit. It is compared against, never
         * returned in place of a given value, unless that value is itself 0.
         */
        const val DEFAULT_VALUE = 0
    }
}
