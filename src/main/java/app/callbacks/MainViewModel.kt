/*
 * Drives the main screen by feeding the main-state and profile-state streams into relays that the
 * UI reads, and by tracking the session user state that routes logins, deep links and menu
 * actions. Both state streams are held back while the splash is visible. The first navigation
 * needs two conditions: the splash has gone (navigationRequested) and a user state has arrived
 * (userStateReceived). Whichever of the splash stream, userStateChanged or onContentReady sees
 * both first calls handleStartup. Login, credential and One Tap callbacks move overlayRelay and
 * oneTapSignInState between their states. Every Rx subscription goes through addDisposable and is
 * cleared in onCleared.
 */
package app.callbacks

import navigation2.NavigationAction
import navigation2.NavigationEvent
import analytics.AnalyticsController
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.auth2.AuthRouter
import app.downloads.DownloadsController
import app.ui.BaseViewModel
import app.factory5.ConfigRepository
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialsClient
import navigation3.NavigationUrl as DeepLinkDestination
import navigation3.DeepLinkParser
import app.glide.generated.AppContextHolder
import app.glide.generated.DeviceModelFlags
import dialogs.LoginDialogEvent
import dialogs.TermsDialogEvent
import domain.CredentialsState
import app.content5.DeviceState
import app.content5.UserProfileState
import app.content5.ConfigUserProfileState
import events.EventApi
import events.ProfileResultType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import app.usecase.LoginUseCase
import app.ui.state.AppUpdateState as AppUpdateEvent
import app.ui.state.HomeState as MainViewState
import app.ui.state.RedirectState as PartnerLoginState
import app.ui.state.ProfileState as ProfileViewState
import app.ui.state.NavigationTarget as ToolbarLogo
import app.controllers.NavigationController
import app.controllers.SilentLoginStore as SignalController
import app.controllers.SmartNotificationsController as SmartNotificationsControllerType
import no.amedia.direktesport.R
import player.events.PlayerEvents
import app.factories.ProfileStateRepository
import app.factories.SessionProfileRepository
import app.model.Setup
import app.context2.StoreLinks
import app.user.state.TermsType
import app.terms.TermsUpdateMetadata as TermsDialogRequest
import timber.log.Timber
import usecase.AdditionalToolbarUseCase
import app.factory2.UpdateOwner as AppUpdateUseCase
import app.factory2.StartupNavigationController as MainLoginShowProfileChooserUseCase
import app.factory2.MainProfileProvider as MainProfileStateUseCase
import app.factory2.ConfigToMainStateMapper as MainStateUseCase
import usecase.MultistreamOnPlaybackKickUseCase
import usecase.SplashStateUseCase
import app.factory2.ToolbarLogoFlow
import app.factory2.PlaybackSetupHolder as ToolbarLogoUseCase
import app.callbacks.AuthUiDependencies as HomeAfterLoginLogoutUseCase
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import android.app.PendingIntent
import app.content4.Result as SmartNotificationResult
import com.google.android.gms.auth.api.identity.SignInClient
import domain.OneTapSignInState
import kotlinx.coroutines.flow.first
import mainstate.MainProfileState
import mainstate.MainState

/**
 * homeAfterLoginLogoutUseCase and mainProfileStateUseCase are plain constructor parameters, not
 * properties, so they are reachable only from the init block.
 */
class MainViewModel(
    private val deviceInfo: DeviceModelFlags,
    private val packageInfoHelper: AppContextHolder,
    val uiEventsApi: EventApi,
    private val navigationController: NavigationController,
    private val analyticsController: AnalyticsController,
    private val signalController: SignalController,
    private val userProfileStateUseCase: SessionProfileRepository,
    val mainStateUseCase: MainStateUseCase,
    val splashStateUseCase: SplashStateUseCase,
    mainProfileStateUseCase: MainProfileStateUseCase,
    private val loginUseCase: LoginUseCase,
    homeAfterLoginLogoutUseCase: HomeAfterLoginLogoutUseCase,
    private val appUpdateUseCase: AppUpdateUseCase,
    private val configUserProfileStateUseCase: ProfileStateRepository,
    val mainLoginShowProfileChooserUseCase: MainLoginShowProfileChooserUseCase,
    private val multistreamOnPlaybackKickUseCase: MultistreamOnPlaybackKickUseCase,
    private val toolbarLogoUseCase: ToolbarLogoUseCase,
    val additionalToolbarUseCase: AdditionalToolbarUseCase,
    private val translationsController: ConfigRepository,
    private val authRouter: AuthRouter?,
    val smartNotificationsController: SmartNotificationsControllerType,
    private val setup: Setup,
    private val featureToggles: DeviceState,
    private val downloadUiManager: PlayerEvents,
    val launchMyAccountUseCase: LaunchMyAccountUseCase
) : BaseViewModel() {

    /**
     * Holds the latest main state that arrived while the splash was hidden, and replays it to new
     * subscribers such as mainState. openFromLogin also pushes HomeEmpty here once the terms are
     * accepted.
     */
    val menuActionRelay = BehaviorRelay.create<MainViewState>()
    /**
     * Latest profile state that arrived while the splash was hidden; profileState maps it for the
     * UI.
     */
    val dialogRelay = BehaviorRelay.create<ProfileViewState>()
    /**
     * Being a PublishRelay, the update results from checkAppUpdate reach only current subscribers
     * and are not replayed.
     */
    val eventRelay = PublishRelay.create<AppUpdateEvent>()
    @JvmField
    val pageRelay = BehaviorRelay.create<Int>()
    /**
     * Moves between Hidden, Loading and Prompt as login, credential and One Tap callbacks run; the
     * last value is replayed to a new observer.
     */
    val overlayRelay = BehaviorRelay.create<CredentialsState>()
    val partnerLoginRelay = BehaviorRelay.create<PartnerLoginState>()
    /**
     * Gates the optional update check in configuredAppUpdate and checkAppUpdate, and the choice of
     * store in openStore.
     */
    var ready = true
    /**
     * Stays false until the end of the first userStateChanged call, so the first-state branches
     * there run once.
     */
    var userStateReceived = false
    /**
     * Set the first time the combined main stream sees the splash hidden.
     */
    var navigationRequested = false
    /**
     * Cleared by the first main state emitted by mainStateUseCase.
     */
    var isFirstStart = true
    var userState: UserProfileState? = null
    /**
     * playShown and myGameShown let each terms dialog open at most once per view model, even as
     * more logged-in states arrive.
     */
    var playShown = false
    var myGameShown = false
    /**
     * Lets handleStartup publish the initial home or offline destination once;
     * setNavigationEnabled can set it again.
     */
    var firstNavigationPending = true
    /**
     * When null, no credentials prompt is raised and requestCredentials does nothing.
     */
    var credentialsClient: CredentialsClient? = null
    /**
     * True on resume or start and false on pause or stop; this is the signal
     * multistreamOnPlaybackKickUseCase observes.
     */
    val resumedRelay = BehaviorRelay.create<Boolean>()
    /**
     * The delayed prompt started by partnerLogin; it is cancelled when a logged-in state arrives.
     */
    var partnerLoginJob: Job? = null
    /**
     * When true, handleStartup skips the profile logic and only enables navigation.
     */
    var profileChooserShown = false
    /**
     * Set by a deep link that did not start partner login at once. It is read and cleared by the
     * first logged-out state on constrained devices.
     */
    var deferPartnerLogin = false
    /**
     * Registered with the update manager in init and unregistered in onCleared.
     */
    val appUpdateListener = InstallStateListener(this)

    // TV main screen: One Tap sign-in, and the home and profile states in the TV forms.
    var oneTapClient: SignInClient? = null
    var isOneTapConfigured = false
    val oneTapSignInState = BehaviorRelay.create<OneTapSignInState>()
    /**
     * Exposes the notification controller's UI state directly, without a relay.
     */
    val smartNotifications: Flow<SmartNotificationResult> = smartNotificationsController.uiState
    /**
     * Maps each replayed state on demand, so every subscriber of mainState runs toMainState
     * itself.
     */
    val mainState: Observable<MainState> = menuActionRelay.map { toMainState(it) }
    val profileState: Observable<MainProfileState> = dialogRelay.map { toMainProfileState(it) }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    init {
        // distinctUntilChanged sits before the combine so the same main state does not re-emit.
        // The second one, after the filter, drops a state that shows up again only because the
        // splash toggled. Example: state A passes, the splash shows, then hides again; A is not
        // re-sent.
        addDisposable(
            Observable.combineLatest(
                mainStateUseCase.getMainState()
                    .distinctUntilChanged()
                    .doOnNext { isFirstStart = false },
                splashStateUseCase.getSplashState()
            ) { mainState, isSplashVisible -> mainState to isSplashVisible }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { (_, isSplashVisible) ->
                    // Startup navigation may run once the splash is gone
                    if (!isSplashVisible && !navigationRequested) {
                        // If no user state has arrived yet, the flag alone is left set, and
                        // userStateChanged calls handleStartup when the first state comes.
                        navigationRequested = true
                        if (userStateReceived) {
                            handleStartup()
                        }
                    }
                }
                .filter { (_, isSplashVisible) -> !isSplashVisible }
                .map { (mainState, _) -> mainState }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(menuActionRelay::accept, Timber.Forest::e)
        )
        // This stream has no distinctUntilChanged, so a repeated profile state reaches dialogRelay
        // again.
        addDisposable(
            Observable.combineLatest(
                mainProfileStateUseCase.getMainProfileState(),
                splashStateUseCase.getSplashState()
            ) { profileState, isSplashVisible -> profileState to isSplashVisible }
                .filter { (_, isSplashVisible) -> !isSplashVisible }
                .map { (profileState, _) -> profileState }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dialogRelay::accept, Timber.Forest::e)
        )
        // Every session profile change goes to userStateChanged on the main thread, which sets
        // userState and the first-state flags.
        addDisposable(
            userProfileStateUseCase.sessionProfileFlow()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::userStateChanged, Timber.Forest::e)
        )
        // Subscribed only so the use case's own work runs; its values are ignored and errors are
        // logged.
        addDisposable(
            homeAfterLoginLogoutUseCase.observe()
                .subscribe({}, Timber.Forest::e)
        )
        // Runs in viewModelScope, so observation of the resumed flag stops when the view model is
        // cleared.
        viewModelScope.launch {
            multistreamOnPlaybackKickUseCase.observe(resumedRelay.asFlow())
        }
        appUpdateUseCase.appUpdateManager.registerListener(appUpdateListener)
        // The config's update is checked with Play as the config and user state change; the
        // result goes to the update relays (StateDispatcher).
        addDisposable(
            configUserProfileStateUseCase.combinedFlow()
                .switchMap(::configuredAppUpdate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StateDispatcher(this)::invoke, Timber.Forest::e)
        )
    }

    /**
     * Example: with update.available true and required false, it returns UpdateIdle while ready is
     * false. With required true, it calls checkForUpdate(true) whatever ready is.
     */
    private fun configuredAppUpdate(state: ConfigUserProfileState): Observable<AppUpdateEvent> {
        val update = state.configData.update
        // Outside polestar, an optional update is checked once the view model is ready; a
        // required one regardless, and only its failure is reported.
        return if (setup.buildFlavor != "polestar" && update.available && (ready || update.required)) {
            appUpdateUseCase.checkForUpdate(update.required)
        } else {
            Observable.just(AppUpdateEvent.UpdateIdle)
        }
    }

    /**
     * Undoes what init and handleDeepLink set up: the subscriptions, the update listener, and the
     * active flag on signalController.
     */
    override fun onCleared() {
        clearDisposables()
        appUpdateUseCase.appUpdateManager.unregisterListener(appUpdateListener)
        signalController.active = false
    }

    override fun onResume() {
        resumedRelay.accept(true)
        downloadUiManager.onResume()
    }

    /**
     * Clears the deep-link flags so that a later startup is not treated as a deep-link launch or
     * as one that skips the chooser.
     */
    override fun onPause() {
        resumedRelay.accept(false)
        val profileUseCase = mainLoginShowProfileChooserUseCase
        profileUseCase.isDeepLinkLaunch = false
        profileUseCase.skipChooser = false
    }

    /**
     * Hides the overlay first. Startup runs only when both the splash and the user-state
     * conditions have already been met.
     */
    fun onContentReady() {
        overlayRelay.accept(CredentialsState.Hidden)
        if (userStateReceived && navigationRequested) {
            handleStartup()
        }
    }

    /**
     * May be called more than once. The initial destination is published only while
     * firstNavigationPending is true, but the profile branch below is checked on every call.
     */
    fun handleStartup() {
        if (firstNavigationPending) {
            firstNavigationPending = false
            Timber.tag("NavigationController")
            Timber.d("firstNavigation")
            // Without a connection, start on the offline page when there is offline content
            val offlineContent = (downloadUiManager as? DownloadsController)?.downloadStates?.value.orEmpty()
            // The destination depends on the use case's isPlaying check and on whether any
            // download entry has state 2. A controller that is not a DownloadsController counts as
            // having no entries.
            if (!mainLoginShowProfileChooserUseCase.networkStateApi.isPlaying() && offlineContent.any { it.state == 2 }) {
                navigationController.publishEvent(DeepLinkParser.createOffline(), true)
            } else {
                navigationController.publishEvent(DeepLinkParser.createHome(), true)
            }
        }
        // Applies only to a logged-in user when the chooser flag is false; any other case only
        // enables navigation.
        if (userState is UserProfileState.Logged && !profileChooserShown) {
            val profileUseCase = mainLoginShowProfileChooserUseCase
            if (!profileUseCase.setup.isDirektesport()) {
                // A pending profile id takes priority over the chooser. The suspending
                // selectProfile runs in the activity's lifecycle scope.
                val targetProfile = profileUseCase.pendingProfileId.value
                if (targetProfile.isNotEmpty()) {
                    profileUseCase.activity.lifecycleScope.launch {
                        profileUseCase.selectProfile(targetProfile)
                    }
                } else if (profileUseCase.shouldShowChooser() &&
                    profileUseCase.showProfileChooser &&
                    !profileUseCase.networkStateApi.isPlaying()
                ) {
                    // The use case is set to await a selection before the chooser opens.
                    // showProfileChooser is then cleared, so later calls skip the chooser until
                    // setInBackground sets it again.
                    profileUseCase.awaitProfileSelection()
                    profileUseCase.navigationController.profilesChooser(fromLogin = true)
                    profileUseCase.analyticsController.logEvent(
                        R.string.analytics_profiles_profile_selector_displayed, null
                    )
                    profileUseCase.showProfileChooser = false
                } else if (!profileUseCase.isChooserShowing) {
                    profileUseCase.enableNavigation()
                }
            } else {
                profileUseCase.enableNavigation()
            }
        } else {
            mainLoginShowProfileChooserUseCase.enableNavigation()
        }
    }

    /**
     * Only the isDirektesport setup follows the live logo data; others emit one fixed drawable.
     */
    fun toolbarLogo(): Flow<ToolbarLogo> {
        return if (toolbarLogoUseCase.setup.isDirektesport()) {
            ToolbarLogoFlow(toolbarLogoUseCase.amediaController.amediaData)
        } else {
            flowOf(ToolbarLogo.Drawable(R.drawable.ic_logo_tv_2_small))
        }
    }

    fun handleDeepLink(intent: Intent, dataString: String) {
        // A cast/join link goes only to authRouter and skips the login, analytics and navigation
        // steps below; with a null router it does nothing.
        if (dataString.contains("cast/join")) {
            authRouter?.handleIntent(intent)
        } else {
            val userState2 = userState
            // Partner login starts at once only for a known, logged-out user on a constrained
            // device following a catchup link. Otherwise it is deferred to the first logged-out
            // state, so a link that arrives before any user state still counts.
            if (userState2 != null && userState2 !is UserProfileState.Logged &&
                dataString.contains("content=catchup") && featureToggles.isConstrained
            ) {
                partnerLogin(true)
            } else {
                deferPartnerLogin = true
            }
            signalController.active = true
            val useCase = mainLoginShowProfileChooserUseCase
            useCase.isDeepLinkLaunch = true
            // Either the literal skipProfileChooser text or the use case's PROFILE_PARAMETER in
            // the link makes the chooser be skipped.
            useCase.skipChooser = dataString.contains("skipProfileChooser") ||
                dataString.contains(MainLoginShowProfileChooserUseCase.PROFILE_PARAMETER)
            // A link without utm_source is logged with an empty source rather than null.
            val source = Uri.parse(dataString).getQueryParameter("utm_source")
            val bundle = Bundle().apply {
                putString(analyticsController.getString(R.string.analytics_key_deepLink), dataString)
                putString(analyticsController.getString(R.string.analytics_key_source), source ?: "")
            }
            analyticsController.logEvent(R.string.analytics_deep_link_app_open, bundle)
            // The seldenix and QR-login screens are dismissed before the deep link is handled, so
            // the destination is not left behind them.
            navigationController.navigate(NavigationAction.SELDENIX_DISMISS)
            navigationController.navigate(NavigationAction.LOGIN_QR_DISMISS)
            navigationController.openLink(DeepLinkDestination(dataString))
        }
    }

    fun setNavigationEnabled(enabled: Boolean) {
        // The flag is stored as given: true lets handleStartup publish the first destination
        // again, and also switches the controller's enabled state off.
        firstNavigationPending = enabled
        if (enabled) {
            Timber.tag("NavigationController")
            Timber.d("disableNavigation")
            navigationController.enabledState.value = false
        }
    }

    /**
     * The result subscription is set up before showTerms, so an answer given as the dialog closes
     * is not missed. Only the first non-pending terms result is taken; a result other than
     * Accepted leaves the main state as it is.
     */
    fun openFromLogin(termsType: TermsType) {
        // Waits for the first answer of the terms dialog
        addDisposable(
            uiEventsApi.dialogs().results()
                .filter { it is TermsDialogEvent && it.result != ProfileResultType.Pending }
                .map { it.result }
                .firstElement()
                .subscribe({
                    if (it == ProfileResultType.Accepted) {
                        menuActionRelay.accept(MainViewState.HomeEmpty)
                    }
                }, Timber.Forest::e)
        )
        navigationController.showTerms(TermsDialogRequest(true, termsType))
    }

    /**
     * Whether the lookup failed or found nothing, startup continues through onContentReady.
     */
    fun onCredentialsNotRetrieved(throwable: Exception? = null) {
        if (throwable != null) {
            Timber.e(throwable)
        }
        onContentReady()
    }

    /**
     * The credentials step, when [CredentialsState.Prompt] asks for it: the client's saved password
     * login goes to [login]; none found (or a failed lookup) goes on with the start.
     */
    fun requestCredentials(login: (String, String) -> Unit) {
        // A successful lookup with no credential neither logs in nor calls onContentReady. A
        // credential without a password is passed on with an empty one.
        credentialsClient?.request(CredentialRequest.Builder().setPasswordLoginSupported(true).build())
            ?.addOnSuccessListener { it.credential?.let { c -> login(c.id, c.password.orEmpty()) } }
            ?.addOnFailureListener { onCredentialsNotRetrieved(it) }
    }

    /**
     * The Loading overlay stays until the first non-pending login dialog result; errors in that
     * stream are ignored.
     */
    fun onLoginRequested() {
        overlayRelay.accept(CredentialsState.Loading)
        addDisposable(
            uiEventsApi.dialogs().results()
                .filter { it is LoginDialogEvent && it.result != ProfileResultType.Pending }
                .map { it.result }
                .firstElement()
                .subscribe({ overlayRelay.accept(CredentialsState.Hidden) }, {})
        )
    }

    /**
     * polestar always opens fixed store URIs. Otherwise, when ready is false and a specific other
     * store app is installed, that store's links are used; a missing package throws
     * NameNotFoundException, which counts as not installed.
     */
    fun openStore() {
        if (setup.buildFlavor == "polestar") {
            navigationController.externalUri(
                StoreLinks.marketUri("com.example.app"), StoreLinks.webUrl("com.example.app"), true
            )
        } else {
            if (!ready) {
                val installed = try {
                    packageInfoHelper.ctx.packageManager.getPackageInfo("com.huawei.appmarket", 0)
                    true
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
                if (installed) {
                    navigationController.externalUri(
                        "appmarket://details?id=${setup.applicationId}",
                        "https://appgallery.cloud.huawei.com/marketshare/app/APP_ID",
                        true
                    )
                    return
                }
            }
            // The default case, and the fallback when that store app is absent, both build the
            // URIs from the application id.
            val appId = setup.applicationId
            navigationController.externalUri(StoreLinks.marketUri(appId), StoreLinks.webUrl(appId), true)
        }
    }

    /**
     * isAltibox devices only publish the state. Other devices also schedule a credentials prompt
     * after 20000 ms (20 s), if a credentials client is set by then and a logged-in state has not
     * cancelled the job.
     */
    fun partnerLogin(enabled: Boolean) {
        if (deviceInfo.isAltibox) {
            partnerLoginRelay.accept(PartnerLoginState.Enabled(false, enabled))
        } else {
            partnerLoginRelay.accept(PartnerLoginState.Enabled(true, enabled))
            partnerLoginJob = viewModelScope.launch {
                delay(20000)
                if (credentialsClient != null) {
                    overlayRelay.accept(CredentialsState.Prompt)
                }
            }
        }
    }

    /**
     * Unlike handleStartup, this checks only shouldShowChooser, not showProfileChooser or the
     * playing state.
     */
    fun onProfileChooserRequested() {
        overlayRelay.accept(CredentialsState.Hidden)
        val profileUseCase = mainLoginShowProfileChooserUseCase
        if (profileUseCase.shouldShowChooser()) {
            profileUseCase.awaitProfileSelection()
            profileUseCase.navigationController.profilesChooser(true, true)
            profileUseCase.showProfileChooser = false
        } else {
            profileUseCase.enableNavigation()
        }
    }

    /**
     * The menu press is logged before routing; an unknown anchor id is logged but does nothing.
     * "sumo" publishes home with false, while startup passes true.
     */
    fun onMenuItemClicked(title: String, anchorId: String) {
        val bundle = Bundle(1).apply {
            putString(analyticsController.getString(R.string.analytics_key_menuPoint), title)
        }
        analyticsController.logEvent(R.string.analytics_ui_action_pressed_menupoint, bundle)
        when (anchorId) {
            "sumo" -> {
                navigationController.publishEvent(DeepLinkParser.createHome(), false)
            }
            "settings" -> navigationController.showSettings()
            "categories" -> navigationController.navigate(NavigationAction.CATEGORIES)
            "search" -> navigationController.search()
            "my-list" -> navigationController.myList()
            "downloads" -> navigationController.offline()
            "live" -> navigationController.live()
            else -> Unit
        }
    }

    fun checkAppUpdate() {
        // Only non-polestar, non-TV devices that are ready ask for the required update flow. TV,
        // polestar, or a view model that is not ready goes straight to the store.
        if (setup.buildFlavor != "polestar" && !deviceInfo.deviceInfo.isTv && ready) {
            addDisposable(
                appUpdateUseCase.checkForUpdate(true).subscribe({
                    // An Error result that asks to fall back opens the store instead of reaching
                    // eventRelay; stream errors are ignored.
                    if (it is AppUpdateEvent.Error && it.fallbackToMarket) {
                        openStore()
                    } else {
                        eventRelay.accept(it)
                    }
                }, {})
            )
        } else {
            openStore()
        }
    }

    fun userUserMenuItemClick() {
        val userState2 = userState
        if (userState2 != null && userState2 is UserProfileState.Logged) {
            analyticsController.logEvent(R.string.analytics_profiles_open_profiles, null)
            // On non-TV devices, a user without profiles (or with no state) goes to settings.
            // Otherwise the myAccount toggle decides between the profile chooser and my account: my
            // account is a web page in a browser, which wide screens (TV, car) do not open.
            if (!deviceInfo.deviceInfo.isTv && userState2.profileData.profiles.isEmpty()) {
                navigationController.showSettings()
            } else if (featureToggles.isWideScreen) {
                navigationController.profilesChooser()
            } else {
                // The account action runs as a coroutine in viewModelScope and receives this view
                // model.
                viewModelScope.launch { UserTopbarAccountClickAction(this@MainViewModel).run() }
            }
        } else if (deviceInfo.deviceInfo.isTv) {
            analyticsController.logEvent(R.string.analytics_login_open_login_clicked, null)
            // A failed login is logged and does not propagate.
            viewModelScope.launch {
                try {
                    loginUseCase.login()
                } catch (e: Throwable) {
                    Timber.e(e)
                }
            }
        } else {
            navigationController.showSettings()
        }
    }

    /**
     * Start and stop reuse the resume and pause handling, so resumedRelay and the deep-link flags
     * change the same way.
     */
    fun onStart() = onResume()

    fun onStop() = onPause()

    /**
     * One Tap is asked for once, with the first user state, and only for a logged-out user when a
     * sign-in client is set; otherwise it is suppressed.
     */
    suspend fun checkOneTapSignIn() {
        // first suspends until the session flow emits, and reads only that one value.
        val state = userProfileStateUseCase.sessionProfileFlow().asFlow().first()
        oneTapSignInState.accept(
            if (isOneTapConfigured && oneTapClient != null && state !is UserProfileState.Logged) {
                OneTapSignInState.Requested
            } else {
                OneTapSignInState.Disabled
            }
        )
    }

    /**
     * The pending intent is handed to the UI through the state relay for it to launch.
     */
    fun onOneTapSignInResult(pendingIntent: PendingIntent) {
        oneTapSignInState.accept(OneTapSignInState.ShowUi(pendingIntent))
    }

    fun onOneTapSignInFailed(throwable: Exception?) {
        if (throwable != null) {
            Timber.e(throwable)
        }
        // One Tap is not offered again after a failure.
        oneTapSignInState.accept(OneTapSignInState.Disabled)
    }

    fun onOneTapCredentialsReceived() {
        // The loading overlay stays while the received credentials are logged in with.
        overlayRelay.accept(CredentialsState.Loading)
    }

    /**
     * A successful login hides the overlay, disables One Tap and tells the notification controller
     * that login is done.
     */
    fun onLoginSucceeded() {
        overlayRelay.accept(CredentialsState.Hidden)
        oneTapSignInState.accept(OneTapSignInState.Disabled)
        smartNotificationsController.finishLogin()
    }

    fun onLoginFailed() {
        overlayRelay.accept(CredentialsState.Hidden)
        // A failed login leaves One Tap in Reset, while a failure of One Tap itself disables it.
        oneTapSignInState.accept(OneTapSignInState.Reset)
    }

    /**
     * Passing false changes nothing. The flag set here is cleared again once handleStartup shows
     * the chooser.
     */
    fun setInBackground(isInBackground: Boolean) {
        // Coming back from the background shows the profile chooser again, like a
        // HomeState.Success with movedToBackground.
        if (isInBackground) {
            mainLoginShowProfileChooserUseCase.showProfileChooser = true
        }
    }

    /**
     * Both a Success without update data and HomeEmpty become Ready(null); only ForceUpdate and
     * Success carry update text.
     */
    private fun toMainState(state: MainViewState): MainState = when (state) {
        is MainViewState.Loading -> MainState.Loading(state.showSnow)
        is MainViewState.Error -> MainState.Error(state.noConnection)
        is MainViewState.ForceUpdate ->
            MainState.ForceUpdate(MainState.UpdateInfo(state.update.updateTitle, state.update.updateMessage))
        is MainViewState.Success ->
            MainState.Ready(state.update?.let { MainState.UpdateInfo(it.updateTitle, it.updateMessage) })
        MainViewState.HomeEmpty -> MainState.Ready(null)
    }

    /**
     * Maps the profile view state one to one; a Logged state with no avatar gets an empty URL.
     */
    private fun toMainProfileState(state: ProfileViewState): MainProfileState = when (state) {
        ProfileViewState.ProfileNone -> MainProfileState.Unknown
        // A logged-out user comes as ProfileLoading, a logged-in one without profiles as
        // ProfileFailed (see ProfileStateMapper).
        ProfileViewState.ProfileLoading -> MainProfileState.LoggedOut
        ProfileViewState.ProfileFailed -> MainProfileState.NoProfileSelected
        is ProfileViewState.Logged -> MainProfileState.Profile(
            state.profileName,
            state.profileAvatar?.url.orEmpty(),
            state.profileColor,
            state.isKid,
        )
    }

    private fun userStateChanged(state: UserProfileState) {
        // userState is stored before any branch, so the handleStartup call below sees the new
        // state. userStateReceived is set only at the end, so the first-state checks here see it
        // as false.
        userState = state
        if (state is UserProfileState.Logged) {
            partnerLoginRelay.accept(PartnerLoginState.RedirectNone)
            partnerLoginJob?.cancel()
            val userInfo = state.userInfo
            // Without my account (wide screens) the updated terms open here.
            if (featureToggles.isWideScreen) {
                // Play terms come first. If both updates are required, Play opens now and MyGame
                // opens with the next logged-in state, since playShown is then true.
                if (userInfo.termsUpdateRequired && !playShown) {
                    playShown = true
                    openFromLogin(TermsType.Play)
                } else if (userInfo.myGameTermsUpdateRequired && !myGameShown) {
                    myGameShown = true
                    openFromLogin(TermsType.MyGame)
                }
            }
            // Example: the splash hides before any user state, so navigationRequested is true and
            // userStateReceived is false. The first Logged state then runs startup here.
            if (!userStateReceived && navigationRequested) {
                handleStartup()
            }
        } else if (!userStateReceived) {
            if (featureToggles.isConstrained) {
                partnerLogin(deferPartnerLogin)
                deferPartnerLogin = false
            } else if (credentialsClient != null) {
                overlayRelay.accept(CredentialsState.Prompt)
            }
            if (navigationRequested) {
                handleStartup()
            }
        }
        userStateReceived = true
    }
}
