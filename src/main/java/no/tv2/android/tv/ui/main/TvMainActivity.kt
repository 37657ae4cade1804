/*
 * Runs the TV app's main screen. After Dagger injection it wires the background feed player, the
 * login presenter, One Tap credential sign-in, smart notifications and fragment navigation.
 * Between onStart and onStop it subscribes to four view-model streams in one CompositeDisposable:
 * config state, profile state, One Tap state and the partner-login relay. Config state drives the
 * splash and error loading view, the optional or forced update dialog and, once ready, the
 * one-time menu build. Profile state filters the menu and reschedules recommendations. Menu clicks
 * are only recorded and are acted on once the menu has hidden, and intents go to the cast receiver
 * first and otherwise become deep links.
 */
package no.tv2.android.tv.ui.main

import android.content.Intent
import android.content.IntentSender
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.leanback.app.BackgroundManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import app.context2.DeviceInfo
import app.model.Setup
import app.config.ConfigResult as ConfigLoadingState
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import navigation3.NavigationConfirmation as DialogData
import app.content5.DeviceState as FeatureToggles
import domain.OneTapSignInState
import drawables.GradientBackgroundDrawable
import valdelio.ValdeLio as FeedPlayer
import fragments.FragmentNavigation
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx3.asFlow
import domain.CredentialsState
import kotlinx.coroutines.launch
import logging.Logger
import auth.presentation.AuthPresenter as LoginViewModel
import app.login.state.LoginState
import mainstate.MainProfileState
import mainstate.MainState
import app.ui.state.DialogPhase as SplashState
import app.callbacks.MainViewModel
import no.amedia.direktesport.R
import no.tv2.android.tv.ui.customview.BackgroundPlayerView
import no.tv2.android.tv.ui.customview.TvConfigLoadingView
import no.tv2.sumo.data.notifications.dto.SmartNotificationFeedbackLevelApi
import app.content4.SmartNotification
import no.tv2.android.baseui.ui.notifications.BaseSmartNotificationView.Listener as SmartNotificationListener
import playservices.GooglePlayServicesHelper
import auth.api.AuthPresentationApi as PresentationApi
import services.PlayServicesAvailability
import splash.SplashResource
import app.player2.bindSplashResource as playSplashAnimation
import app.ui5.BackgroundPlayerController
import app.ui5.PlaybackControllerProvider
import tvcommon.BackgroundPlayerControllerProvider
import app.ui5.TvMenuItem as MenuItem
import app.player.overlay.PlayerOverlayController as TvBackgroundPlayerController
import app.player.overlay.RecommendationsScheduler as TvWorkerRecommendationsSchedulerController
import tvfragments.MenuItemFragment
import tvfragments.ScrollableToTop
import app.tv.main.TvCastReceiverLoader as CastReceiverLoader
import app.tv.main.PartnerLoginHandler
import tv.navigation.FrameNavigator as TvFragmentNavigation
import ui.snackbar.NotificationStyles
import tvui.ShowsAdErrorContainer
import app.snackbar.SnackbarController
import app.window.signal.SuspendSignal as UpdateDialogEvents
import app.di6.AppViewModelFactory as ViewModelFactory
import no.tv2.android.tv.ui.main.MainActivity2 as BaseTvMainActivity

/**
 * Implements the navigation, config-loading, background-player and smart-notification listener
 * interfaces so that views and helpers call back into it. Members used here but not declared here,
 * such as menuFragment, stateMachine, browseFrame, headersOpen and menuTransitionToken, come from
 * the base activity.
 */
class TvMainActivity :
    BaseTvMainActivity(),
    HasAndroidInjector,
    FragmentNavigation.Listener,
    TvConfigLoadingView.ConfigLoadingListener,
    BackgroundPlayerControllerProvider,
    SmartNotificationListener {

    @Inject lateinit var presentationApi: PresentationApi
    @Inject lateinit var viewModelFactory: ViewModelFactory<MainViewModel>
    /**
     * Created lazily on first access through the injected factory, so nothing may read it before
     * AndroidInjection.inject runs in onCreate.
     */
    val mainViewModel: MainViewModel by viewModels { viewModelFactory }

    /**
     * Assigned in onCreate from presentationApi. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loginViewModel: LoginViewModel

    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject lateinit var tvWorkerRecommendationsSchedulerController: TvWorkerRecommendationsSchedulerController

    @Inject lateinit var snackbarController: SnackbarController

    @Inject lateinit var tvFragmentNavigation: TvFragmentNavigation

    @Inject lateinit var deviceInfo: DeviceInfo

    @Inject lateinit var setup: Setup

    @Inject lateinit var featureToggles: FeatureToggles

    @Inject lateinit var feedPlayer: FeedPlayer

    @Inject lateinit var partnerLoginHandler: PartnerLoginHandler

    @Inject lateinit var castReceiverLoader: CastReceiverLoader

    @Inject lateinit var googlePlayServicesHelper: GooglePlayServicesHelper

    /**
     * Set the first time a Ready state carries update info. The optional update dialog therefore
     * appears at most once per activity instance, even when Ready is emitted again.
     */
    private var isLoginDialogShown = false

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    /**
     * Last non-Unknown profile state that triggered a recommendations reschedule. Each new state
     * is compared against it, so a repeat of the same state does not reschedule.
     */
    private var lastProfileState: MainProfileState? = null

    /**
     * Menu item picked while the menu is open. onMenuHidden consumes it and sets it back to null.
     */
    private var selectedMenuItem: MenuItem? = null

    /**
     * Built in onCreate. getBackgroundPlayerController, onPause and onDestroy all depend on it
     * being set by then.
     */
    private lateinit var backgroundPlayerController: TvBackgroundPlayerController

    override fun getBackgroundPlayerController(): BackgroundPlayerController = backgroundPlayerController

    /**
     * May be null. Every One Tap call on it is null-safe, so with no client the sign-in request is
     * skipped and reading a result yields null credentials, which shows the login-failed message.
     */
    private var credentialsClient: SignInClient? = null

    /**
     * Inflates the config loading view from configContainer on first use and caches it in
     * configLoadingView, so later calls return the same view. The splash is a static image for the
     * mygame setup, then for the direktesport setup (checked in that order), and the Lottie intro
     * otherwise. The listener routes the view's callbacks to onLoadingShown and onLoadingHidden.
     */
    fun requireConfigLoadingView(): TvConfigLoadingView {
        var configLoadingView = configLoadingView
        if (configLoadingView == null) {
            configLoadingView = configContainer.inflate() as TvConfigLoadingView
            configLoadingView.splashResource =
                when {
                    setup.isMygame() -> SplashResource.Image(R.drawable.splash_mygame)
                    setup.isDirektesport() -> SplashResource.Image(R.drawable.splash_direktesport)
                    else -> SplashResource.Lottie(R.raw.lottie_logo_intro)
                }
            configLoadingView.configLoadingListener = this
            this.configLoadingView = configLoadingView
        }
        return configLoadingView
    }

    /**
     * Holds the subscriptions made in onStart. onStop clears it rather than disposing it, so the
     * same container can be reused on the next start.
     */
    private val subscriptions = CompositeDisposable()

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run before super.onCreate and before any injected field or mainViewModel
        // is touched, because the view-model factory is itself injected.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        feedPlayer.initViewModel(this, shouldPlay = false, autoRestart = true)
        val backgroundManagerView: FrameLayout = findViewById(R.id.background_manager_view)
        // The controller gets both the background manager frame and the browse frame together with
        // the feed player. Its backgroundView is assigned below, once the player view has been
        // found.
        val playerController = TvBackgroundPlayerController(
            backgroundManagerView,
            browseFrame,
            deviceInfo,
            feedPlayer,
        )
        backgroundPlayerController = playerController
        val backgroundPlayerView = findViewById<BackgroundPlayerView>(R.id.background_player_view)
        // playerContainer is nullable. When it is absent, the feed player is never attached to a
        // view.
        backgroundPlayerView.playerContainer?.also {
            feedPlayer.attachView(it)
        }
        backgroundPlayerView.setBackgroundColor(backgroundPlayerView.context.getColor(R.color.background))
        playerController.backgroundView = backgroundPlayerView

        loginViewModel = presentationApi.getAuthPresenter(this)
        credentialsClient = googlePlayServicesHelper.signInClient()

        // Credentials can only be saved outside of test and benchmark builds and with Play Services present
        val playServicesHelper = googlePlayServicesHelper
        val appSetup = playServicesHelper.featureToggles.setup
        val credentialSavingClient =
            if (!appSetup.uiTest && appSetup.buildType != "benchmark" &&
                PlayServicesAvailability.isAvailable(playServicesHelper.activity)
            ) {
                Identity.getCredentialSavingClient(playServicesHelper.activity)
            } else {
                null
            }

        val viewModel = mainViewModel
        viewModel.oneTapClient = credentialsClient
        viewModel.isOneTapConfigured = true
        // checkOneTapSignIn runs in the view model's own scope, so it is not cancelled with this
        // activity's lifecycle.
        viewModel.viewModelScope.launch { viewModel.checkOneTapSignIn() }
        // The start's credentials step, when the view model prompts for it.
        lifecycleScope.launch {
            // Only Prompt values from the overlay relay trigger requestCredentials.
            // loginViewModel::logEvent is passed as the login action, the same call used with a
            // username and password after One Tap. Collection stops when the activity's
            // lifecycleScope ends.
            viewModel.overlayRelay.asFlow().filter { it == CredentialsState.Prompt }
                .collect { viewModel.requestCredentials(loginViewModel::logEvent) }
        }

        // The partner login handler shares this view model. The partnerLoginRelay subscribed in
        // onStart delivers to handlePartnerLogin.
        partnerLoginHandler.viewModel = mainViewModel

        // Attached here and detached in onDestroy by removing its back-stack listener.
        tvFragmentNavigation.attach(this)

        BackgroundManager.getInstance(this).attachToView(backgroundManagerView)

        // Routes shown, action and suspend events to the three feedback callbacks further down.
        smartNotification.listener = this

        // A finished login is a success and lets the start go on (as the phone's
        // NavigationEventHandler does); a failed request sends the login form back without
        // clearing its errors.
        loginViewModel.getState().observe(this) { state ->
            if (state is LoginState.LoginFinish) {
                mainViewModel.onLoginSucceeded()
                mainViewModel.onContentReady()
            } else if (state is LoginState.ShowLogin && !state.clearErrors) {
                showLoginFailed()
            }
        }

        lifecycleScope.launch {
            // Each smart notification the view model emits is shown for as long as lifecycleScope
            // is active.
            mainViewModel.smartNotifications.collect { smartNotification.show(it) }
        }

        // Handles the launching intent. Later intents arrive through onNewIntent.
        intent?.also { navigateFromIntent(it) }
    }

    public override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // The user entry tells the view model, then closes the headers only if they are open and
        // no menu transition is running. The menu-item handler uses the same guard.
        menuFragment.userLayout.setOnClickListener {
            mainViewModel.userUserMenuItemClick()
            if (menuTransitionToken == null && headersOpen) {
                setHeadersOpen(false)
            }
        }

        // The entrance event fires only on a fresh start, not when the activity is restored with
        // saved state.
        if (savedInstanceState == null) {
            stateMachine.fireEvent(prepareEntranceEvent)
        }
    }

    public override fun onPostResume() {
        super.onPostResume()
        // Lets navigation proceed once the activity is resumed. onPause marks it not resumed and
        // cancels its pending resume job.
        tvFragmentNavigation.resume()
    }

    public override fun onStart() {
        super.onStart()

        mainViewModel.onStart()

        // Four subscriptions are added on each start and cleared on each stop, so state delivered
        // while stopped is not handled until the next start.
        subscriptions.addAll(
            mainViewModel.mainState.subscribe(::observeMainConfigState),
            mainViewModel.profileState.subscribe(::observeMainProfileState),
            mainViewModel.oneTapSignInState.subscribe(::observeOneTapSignIn),
            mainViewModel.partnerLoginRelay.subscribe(partnerLoginHandler::handlePartnerLogin),
        )
    }

    /**
     * Maps each config state to the screen. ForceUpdate shows the dialog that can only close the
     * app, Error shows the retry screen, Ready either offers an update or opens the app, and
     * Loading shows the splash.
     */
    private fun observeMainConfigState(state: MainState) {
        when (state) {
            is MainState.ForceUpdate -> {
                showUpdate(
                    state.updateInfo,
                    forceUpdate = true,
                )
            }
            is MainState.Error -> requireConfigLoadingView().apply {
                // If the loading view is not yet visible, the error appears at once. If the splash
                // is already showing, the error fades in over it.
                if (visibility != View.VISIBLE) {
                    resetViews()
                    lottieView.alpha = 0f
                    errorContainer.alpha = 1f
                    errorContainer.visibility = View.VISIBLE
                } else {
                    errorContainer.alpha = 0f
                    errorContainer.visibility = View.VISIBLE
                    errorContainer.animate().alpha(1f)
                    lottieView.animate().alpha(0f)
                }
                // For example, a network failure picks error_network, and any other failure picks
                // error_general.
                val errorResourceId = if (state.isNetworkError) R.string.error_network else R.string.error_general
                errorTitle.text = context.getString(errorResourceId)

                resetViews()
                errorContainer.animate().alpha(1f)
                lottieView.animate().alpha(0f)

                primaryButton.visibility = View.VISIBLE
                primaryButton.requestFocus()

                // Try again goes through the listener to onLoadingShown, which restarts the config
                // load and so brings back a Loading state.
                primaryButton.setOnClickListener { configLoadingListener?.onLoadingShown() }
                primaryButton.setText(R.string.try_again)
            }
            is MainState.Ready -> {
                // When update info is present, building the menu is left to showUpdate, which
                // builds it only if the user declines the update. Without update info, the menu is
                // built and the loading view hides.
                val updateInfo = state.updateInfo
                if (updateInfo != null) {
                    if (!isLoginDialogShown) {
                        isLoginDialogShown = true
                        showUpdate(updateInfo, forceUpdate = false)
                    }
                } else {
                    // Update check successful, load the app
                    setupMenu()

                    setBrowseFrameVisible(true)

                    configLoadingView?.hide()
                }
            }
            is MainState.Loading -> {
                // The browse frame stays hidden while config loads.
                setBrowseFrameVisible(false)

                requireConfigLoadingView().apply {

                    // The first display sets the background and resets the views. A view still
                    // showing the error (a retry) is instead faded back to the animation.
                    val isLoadingPrevLoaded = visibility == View.VISIBLE
                    // A non-zero error alpha means the error screen is still on display, so this
                    // Loading state is a retry. If the view is visible with no error, neither
                    // branch runs.
                    val isLoadingPrevError = errorContainer.alpha != 0f

                    when {
                        !isLoadingPrevLoaded -> {
                            background = if (state.showGradient) {
                                GradientBackgroundDrawable(context)
                            } else {
                                ColorDrawable(ContextCompat.getColor(context, R.color.background))
                            }
                            // Reset [TvConfigLoadingView] views state
                            resetViews()

                            lottieView.alpha = 1f
                            errorContainer.alpha = 0f
                        }
                        isLoadingPrevError -> {
                            lottieView.animate().alpha(1f)
                            errorContainer.animate().alpha(0f)
                        }
                    }

                    requestFocus()

                    announceForAccessibility(resources.getString(R.string.loading))

                    // The splash animation starts only when it is not already running, so repeated
                    // Loading states do not restart it.
                    if (!lottieView.isAnimating) {
                        playSplashAnimation(splashResource, lottieView, progressBar)
                    }
                    // Reads the animator duration scale, defaulting to 1 when unset. A scale of 1
                    // or more counts as on and delays the timeout by 2500 ms. A scale of 0.5 or 0
                    // runs the timeout immediately.
                    val systemAnimationsAreOn = Settings.System.getFloat(
                        context.contentResolver,
                        Settings.System.ANIMATOR_DURATION_SCALE,
                        1f,
                    ) >= 1f
                    if (systemAnimationsAreOn) {
                        postDelayed(splashTimeoutRunnable, 2500L)
                    } else {
                        splashTimeoutRunnable.run()
                    }
                }
            }
        }
    }

    /**
     * Maps profile state to the menu's user entry and filter, with filterMenuItems taking the kids
     * flag then the logged-in flag. NoProfileSelected is logged in but hides the user entry.
     * Profile shows the name and avatar and filters by the kids flag. Any other state, Unknown
     * included, shows a login prompt and the logged-out filter.
     */
    private fun observeMainProfileState(state: MainProfileState) {
        when (state) {
            is MainProfileState.NoProfileSelected -> {
                menuFragment.setUserLayoutVisible(false)
                menuFragment.isKidsMode = false
                menuFragment.isLoggedIn = true
                menuFragment.filterMenuItems(false, true)
            }
            is MainProfileState.Profile -> {
                menuFragment.setUserLayoutVisible(true)
                menuFragment.setUserTextAndIcon(state.name, state.avatarUrl, state.avatarBackground)
                menuFragment.isKidsMode = state.isKidsProfile
                menuFragment.isLoggedIn = true
                menuFragment.filterMenuItems(state.isKidsProfile, true)
            }
            else -> {
                menuFragment.setUserLayoutVisible(true)
                menuFragment.isKidsMode = false
                menuFragment.isLoggedIn = false
                menuFragment.filterMenuItems(false, false)
                menuFragment.setUserTextAndIcon(
                    getString(R.string.login),
                    icon = ContextCompat.getDrawable(this, R.drawable.tv_ic_user),
                    showInitials = false,
                )
            }
        }

        // Unknown never reschedules. Any other change cancels the unique work named
        // tv_recommendations before enqueueing it again, so only one schedule exists per profile
        // change.
        if (state != MainProfileState.Unknown && lastProfileState != state) {
            // Reschedule the recommendations for the new profile
            val schedulerController = tvWorkerRecommendationsSchedulerController
            WorkManager.getInstance(schedulerController.context).cancelUniqueWork("tv_recommendations")
            schedulerController.enqueueRecommendations()
            lastProfileState = state
        }
    }

    /**
     * Disabled and Reset only toggle isOneTapConfigured. Requested builds a password-only sign-in
     * request. ShowUi launches the returned pending intent.
     */
    private fun observeOneTapSignIn(state: OneTapSignInState) {
        when (state) {
            OneTapSignInState.Disabled -> mainViewModel.isOneTapConfigured = false
            OneTapSignInState.Requested -> {
                val signInRequest = BeginSignInRequest.builder()
                    .setPasswordRequestOptions(
                        BeginSignInRequest.PasswordRequestOptions.builder()
                            .setSupported(true)
                            .build(),
                    )
                    .build()
                // Both listeners are registered with the activity, so the Play Services task drops
                // them when the activity stops. Success hands the pending intent to the view
                // model, and failure hands over the exception.
                credentialsClient?.beginSignIn(signInRequest)
                    ?.addOnSuccessListener(this) { result ->
                        mainViewModel.onOneTapSignInResult(result.pendingIntent)
                    }
                    ?.addOnFailureListener(this) { e ->
                        mainViewModel.onOneTapSignInFailed(e)
                    }
            }
            OneTapSignInState.Reset -> {
                mainViewModel.isOneTapConfigured = true
            }
            is OneTapSignInState.ShowUi -> {
                // Request code 8999 is the one onActivityResult matches. A send failure is only
                // logged.
                val intentSender = state.pendingIntent.intentSender
                try {
                    startIntentSenderForResult(intentSender, 8999, null, 0, 0, 0)
                } catch (e: IntentSender.SendIntentException) {
                    Logger.error(
                        "TvMainActivity",
                        "Couldn't start One Tap UI: " + e.localizedMessage,
                    )
                }
            }
        }
    }

    public override fun onStop() {
        super.onStop()
        mainViewModel.onStop()
        // Clears the subscriptions added in onStart, so none stay active while stopped.
        subscriptions.clear()
    }

    public override fun onDestroy() {
        val navigation = tvFragmentNavigation
        // Removes the listener added by attach, then releases the player and unregisters the
        // partner receiver, all before super.onDestroy.
        navigation.fragmentManager.removeOnBackStackChangedListener(navigation.backStackListener)
        backgroundPlayerController.player.release()
        partnerLoginHandler.unregisterAllenteReceiver()
        super.onDestroy()
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so later getIntent calls return it rather than the launching one.
        setIntent(intent)
        navigateFromIntent(intent)
    }

    public override fun onPause() {
        // Pauses the background player before super.onPause. Navigation is then marked not resumed
        // and its pending job cancelled, so queued navigation waits for onPostResume.
        backgroundPlayerController.pause()
        super.onPause()
        val navigation = tvFragmentNavigation
        navigation.resumed = false
        navigation.resumeJob?.cancel()
    }

    @Deprecated("Deprecated in Java")
    public override fun onBackPressed() {
        // Back is ignored unless the activity is resumed. With three entries it pops one. With one
        // entry and headers open it finishes. With one entry, headers closed and no transition
        // running it opens the headers. During a transition it does nothing.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            analyticsController.logNativeBackButton()

            val backStackEntryCount = tvFragmentNavigation.fragmentManager.backStackEntryCount
            if (backStackEntryCount > 1) {
                supportFragmentManager.popBackStack()
            } else if (headersOpen) {
                finish()
            } else if (menuTransitionToken == null && !headersOpen) {
                setHeadersOpen(true)
            }
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // resultCode is not checked. Only a credential with both id and password starts a
            // login, and its outcome then arrives through the login state observer in onCreate. A
            // missing field shows login failed, and an ApiException reports the failure to the
            // view model with no exception attached.
            8999 -> try {
                val credentials = credentialsClient?.getSignInCredentialFromIntent(data)
                if (credentials?.id != null && credentials.password != null) {
                    val username: String = credentials.id
                    val password: String = credentials.password!!
                    mainViewModel.onOneTapCredentialsReceived()
                    loginViewModel.logEvent(username, password)
                } else {
                    showLoginFailed()
                }
            } catch (e: ApiException) {
                mainViewModel.onOneTapSignInFailed(null)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onLoadingShown() {
        // The config controller is reached through the view model's main state use case.
        val configLoader = mainViewModel.mainStateUseCase.configController
        // The Loading state is pushed before the reload starts, so the UI switches back to loading
        // first. start() loads in the controller's own scope.
        configLoader.start()
    }

    override fun onLoadingHidden() {
        // Marks the splash phase done once the loading view has finished hiding.
        mainViewModel.splashStateUseCase.splashState.accept(SplashState.Done)
    }

    /**
     * Sends suspend feedback for the notification to the view model's smart notifications
     * controller.
     */
    override fun onSmartNotificationSuspended(notification: SmartNotification) {
        mainViewModel.smartNotificationsController.notificationFeedback(
            notification,
            SmartNotificationFeedbackLevelApi.FEEDBACK_LEVEL_SUSPEND,
        )
    }

    /**
     * Sends action-level feedback when the notification's action is used.
     */
    override fun onSmartNotificationAction(notification: SmartNotification) {
        mainViewModel.smartNotificationsController.notificationFeedback(
            notification,
            SmartNotificationFeedbackLevelApi.FEEDBACK_LEVEL_ACTION,
        )
    }

    /**
     * Sends seen-level feedback once the notification has been displayed.
     */
    override fun onSmartNotificationShown(notification: SmartNotification) {
        mainViewModel.smartNotificationsController.notificationFeedback(
            notification,
            SmartNotificationFeedbackLevelApi.FEEDBACK_LEVEL_SEEN,
        )
    }

    /**
     * Runs only while the menu fragment has no adapter, so repeated Ready states or a declined
     * update never rebuild the menu. Categories and live appear only when the setup is neither
     * mygame nor direktesport. For example, the direktesport setup gets four items (home, search,
     * favorites, settings), while other setups get six.
     */
    private fun setupMenu() {
        if (menuFragment.objectAdapter == null) {
            val homeLabel = getString(R.string.navigation_home)
            val searchLabel = getString(R.string.navigation_search)
            val categoriesItem = if (!featureToggles.setup.isMygame() && !featureToggles.setup.isDirektesport()) {
                MenuItem("categories", getString(R.string.menu_categories), R.drawable.ic_menu_categories, availableForKidsMode = false)
            } else {
                null
            }
            val liveItem = if (!featureToggles.setup.isMygame() && !featureToggles.setup.isDirektesport()) {
                MenuItem("live", getString(R.string.navigation_live), R.drawable.ic_menu_live, availableForKidsMode = false)
            } else {
                null
            }
            val myListLabel = if (setup.isMygame() || setup.isDirektesport()) {
                getString(R.string.navigation_favorites)
            } else {
                getString(R.string.mylist)
            }

            val menuItems = listOfNotNull(
                MenuItem("sumo", homeLabel, R.drawable.ic_menu_home),
                MenuItem("search", searchLabel, R.drawable.ic_menu_search),
                categoriesItem,
                liveItem,
                MenuItem("my-list", myListLabel, R.drawable.ic_menu_mylist, availableForNotLogged = false),
                MenuItem("settings", getString(R.string.navigation_settings), R.drawable.ic_menu_settings, availableForKidsMode = false),
            )
            // A click only closes the headers and records the item. The navigation itself happens
            // in onMenuHidden after the menu has closed.
            val menuItemClickedHandler: (Int, MenuItem) -> Unit
            menuItemClickedHandler = { _, menuItem ->
                if (menuTransitionToken == null && headersOpen) {
                    setHeadersOpen(false)
                }
                selectedMenuItem = menuItem
            }

            // The same list fills the inherited menuItems and the menu fragment. The current kids
            // and logged-in flags are then reapplied, so a profile state received before the build
            // still takes effect.
            this.menuItems.clear()
            this.menuItems.addAll(menuItems)
            itemSecondaryAction = menuItemClickedHandler
            menuFragment.menuItems = menuItems
            menuFragment.filterMenuItems(menuFragment.isKidsMode, menuFragment.isLoggedIn)
            stateMachine.fireEvent(startEntranceEvent)
        }
    }

    override fun onMenuHidden() {
        selectedMenuItem?.let {
            // A fragment that is not a MenuItemFragment gives an empty id, so any chosen item
            // counts as a change. Choosing the current item scrolls the screen to the top instead
            // of navigating.
            val currentMenuItemId = (mainFragment as? MenuItemFragment)?.menuItemId().orEmpty()
            if (it.anchorId != currentMenuItemId) {
                mainViewModel.onMenuItemClicked(it.title, it.anchorId)
            } else {
                (mainFragment as? ScrollableToTop)?.scrollToTop()
            }
            selectedMenuItem = null
        }
    }

    override fun onFragmentChanged(fragment: Fragment?) {
        // The ad error container is visible only for fragments that implement
        // ShowsAdErrorContainer.
        adErrorContainer.visibility =
            if (fragment is ShowsAdErrorContainer) View.VISIBLE else View.GONE
        // The shown screen is the main fragment, and its adapter gets this activity's callbacks, as
        // on restore.
        mainFragment = fragment
        (fragment as? PlaybackControllerProvider)?.getPlaybackController()?.let {
            mainFragmentAdapter = it
            it.listener = MainFragmentCallbacks()
        }
    }

    override fun onBackgroundStateChanged(isInBackground: Boolean) {
        mainViewModel.setInBackground(isInBackground)
    }

    override fun onAnchorChanged(anchorId: String) {
        // Moves the menu selection from the previous anchor to the new one. The same anchor is
        // ignored.
        if (anchorId != currentAnchorId) {
            menuFragment.selectAnchorItem(currentAnchorId, anchorId)
            currentAnchorId = anchorId
        }
    }

    private fun navigateFromIntent(intent: Intent) {
        val mediaManager = castReceiverLoader.mediaManager
        // The cast receiver gets the intent first. When it does not handle it, the media status
        // modifier is cleared. When it does, handling stops here.
        val handledByCast = mediaManager.onNewIntent(intent)
        if (!handledByCast) {
            mediaManager.mediaStatusModifier.clear()
        }
        if (handledByCast) {
            Logger.tag("TvMainActivity")
            Logger.debug("navigateFromIntent handled by cast receiver: $intent")
            return
        }
        val uri = intent.data
        // Intents without a data URI are ignored. Otherwise the full intent and the URI string go
        // to the view model as a deep link.
        if (uri != null) {
            mainViewModel.handleDeepLink(intent, uri.toString())
            Logger.tag("TvMainActivity")
            Logger.debug("navigateFromIntent uri: $uri")
        }
    }

    /**
     * Shows an alert snackbar, announces the same text for accessibility and reports the failure
     * to the view model. It is reached from the login state observer and from a One Tap result
     * that lacks an id or password.
     */
    private fun showLoginFailed() {
        snackbarController.makeSnackbar(
            rootView,
            getString(R.string.login_failed),
            NotificationStyles.NotificationType.ALERT,
        )
        rootView.announceForAccessibility(getString(R.string.login_failed))

        mainViewModel.onLoginFailed()
    }

    private fun showUpdate(updateInfo: MainState.UpdateInfo, forceUpdate: Boolean) {
        // The coroutine starts listening before the dialog opens and takes only the first answer.
        // It is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            val updateConfirmed = UpdateDialogEvents.channel.first()
            // A forced update finishes the activity after either answer, even after opening the
            // store. A declined optional update opens the app. A confirmed optional update only
            // opens the store.
            if (updateConfirmed) {
                mainViewModel.openStore()
            } else if (!forceUpdate) {
                setupMenu()
                setBrowseFrameVisible(true)
                configLoadingView?.hide()
            }
            if (forceUpdate) {
                finish()
            }
        }
        // The cancel button reads close app for a forced update and later otherwise.
        navigationController.confirmation(
            DialogData(
                title = updateInfo.title,
                message = updateInfo.message,
                icon = R.drawable.branding_ic_player_restart,
                buttonConfirm = getString(R.string.dialog_update_confirm_button),
                buttonCancel = getString(
                    if (forceUpdate) R.string.dialog_update_close_app_button else R.string.dialog_update_later_button,
                ),
            ),
            true,
        )
    }

    companion object
}
