package no.tv2.android.phone.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsController
import app.auth2.AuthRouter
import app.callbacks.MainViewModel
import no.tv2.android.phone.cast.SumoMiniControllerFragment
import app.content5.DeviceState
import app.di6.AppViewModelFactory
import app.glide.generated.DeviceModelFlags
import app.main.AdditionalToolbarObserver
import app.main.LogoObserver
import app.main.NavigationEventHandler
import domain.CredentialsState
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.rx3.asFlow
import app.model.Setup
import app.navigation.fragments.LiveWebNavigator
import app.notification.SnackbarNotifier
import app.presentation.FeatureGate
import app.ui.state.NavigationTarget
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.android.AndroidInjection
import fragment.navigation.BaseFragmentNavigation
import host.PageHost
import host.ToolbarController
import injection.ComponentGraph
import injection.ComponentProvider
import injection.DispatchingInjector
import javax.inject.Inject
import kotlinx.coroutines.launch
import no.amedia.direktesport.R
import app.content4.SmartNotification
import no.tv2.android.baseui.ui.notifications.BaseSmartNotificationView
import no.tv2.android.phone.notification.PhoneSmartNotificationView
import no.tv2.sumo.data.notifications.dto.SmartNotificationFeedbackLevelApi.FEEDBACK_LEVEL_ACTION
import no.tv2.sumo.data.notifications.dto.SmartNotificationFeedbackLevelApi.FEEDBACK_LEVEL_SEEN
import no.tv2.sumo.data.notifications.dto.SmartNotificationFeedbackLevelApi.FEEDBACK_LEVEL_SUSPEND
import no.tv2.android.phone.ui.customview.ToolbarContainer
import no.tv2.android.phone.ui.customview.Tv2Toolbar
import phone.MainUiWidgets
import player.events.ReadyListener
import auth.api.AuthPresentationApi as PresentationApi

/**
 * The phone launcher. A toolbar with the logo and the user menu sits over the navigation host,
 * and the bottom navigation below it picks the top-level screen. The screens themselves come from
 * phoneFragmentNavigation, which shows the feeds (the HOME route) once the view model starts up.
 */
class MainActivity :
    AppCompatActivity(),
    ComponentProvider,
    MainUiWidgets,
    PageHost,
    BaseFragmentNavigation.FragmentNavigationListener,
    BaseSmartNotificationView.Listener {

    @Inject lateinit var injector: DispatchingInjector<Any>
    @Inject lateinit var deviceModelFlags: DeviceModelFlags
    @Inject lateinit var analyticsController: AnalyticsController
    @Inject lateinit var presentationApi: PresentationApi
    @Inject lateinit var viewModelFactory: AppViewModelFactory<MainViewModel>
    @Inject lateinit var phoneSnackbarHelper: SnackbarNotifier
    @Inject lateinit var phoneFragmentNavigation: LiveWebNavigator
    @Inject lateinit var featureToggles: DeviceState
    @Inject internal lateinit var googlePlayServicesHelper: FeatureGate
    @Inject lateinit var setup: Setup
    @Inject lateinit var authSettings: ReadyListener
    @Inject lateinit var configurationComponent: Any
    @Inject @JvmField var castAvailability: AuthRouter? = null

    /**
     * Resolved lazily through the injected factory, so it must not be read before
     * AndroidInjection.inject runs.
     */
    val viewModel: MainViewModel by viewModels { viewModelFactory }

    lateinit var binding: Binding
        private set

    /**
     * The logo last received from the view model. updateLogo shows it.
     */
    var toolbarIconState: NavigationTarget = NavigationTarget.NoTarget

    private var topInset = 0

    /**
     * The views of the main screen. userMenu.root is null until the toolbar has its user menu.
     */
    class Binding(
        val root: View,
        val toolbar: Toolbar,
        val logo: ImageView,
        val contentContainer: FrameLayout,
        val bottomNavigation: BottomNavigationView,
        val userMenu: UserMenu,
    )

    class UserMenu(val root: View?)

    /** The toolbar a page fades in as it scrolls (the detail page over its poster). */
    override fun toolbarController() = ToolbarController(binding.toolbar.parent as ToolbarContainer, binding.toolbar as Tv2Toolbar)

    /** The injector of the screens this activity hosts. */
    override fun androidInjector(): ComponentGraph<Any> = injector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so fragments restored there can be injected and
        // viewModelFactory is ready before viewModel is first read.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        binding = createBinding()
        setContentView(binding.root)
        // The screens' option menus (the detail's share) show in the toolbar; the title stays
        // the page's, set through setTitle.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            topInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            (binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = topInset
            insets
        }
        setupBottomNavigation()
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        phoneFragmentNavigation.attach(this)

        lifecycleScope.launch { LogoObserver(this@MainActivity).observe() }
        lifecycleScope.launch { AdditionalToolbarObserver(this@MainActivity).observe() }
        // The in-app message of the smart notifications shows in the banner above the bottom bar.
        val smartNotification = findViewById<PhoneSmartNotificationView>(R.id.smart_notification)
        smartNotification.listener = this
        lifecycleScope.launch { viewModel.smartNotifications.collect { smartNotification.show(it) } }

        // Only the launch intent is handled here. Later intents arrive through onNewIntent.
        if (savedInstanceState == null) {
            // The cast mini controller sits above the bottom navigation (restored with the activity).
            supportFragmentManager.beginTransaction().replace(R.id.cast_mini_controller, SumoMiniControllerFragment()).commit()
            intent?.also { navigateFromIntent(it) }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The start's credentials step: when the view model prompts for it, a saved password login
        // is tried; its result, or none found, lets the start go on to the feeds.
        val loginViewModel = presentationApi.getAuthPresenter(this)
        val loginResult = NavigationEventHandler(this)
        loginViewModel.getState().observe(this) { loginResult(it) }
        lifecycleScope.launch {
            viewModel.overlayRelay.asFlow().filter { it == CredentialsState.Prompt }
                .collect { viewModel.requestCredentials(loginViewModel::logEvent) }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPostResume() {
        super.onPostResume()
        // Navigation events queued while the activity was not resumed are shown from here on.
        phoneFragmentNavigation.resume()
    }

    override fun onPause() {
        viewModel.onPause()
        super.onPause()
        // As on the TV, navigation waits until onPostResume: a stopped activity can't change its
        // fragments (behind the sign-in SDK's browser pages, say).
        phoneFragmentNavigation.resumed = false
        phoneFragmentNavigation.resumeJob?.cancel()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent() returning the newest intent rather than the launch one.
        setIntent(intent)
        navigateFromIntent(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back presses are ignored unless the activity is resumed.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            if (supportFragmentManager.backStackEntryCount > 1) {
                supportFragmentManager.popBackStack()
            } else {
                finish()
            }
        }
    }

    override fun topInset(): Int = topInset

    override fun onSmartNotificationAction(notification: SmartNotification) =
        viewModel.smartNotificationsController.notificationFeedback(notification, FEEDBACK_LEVEL_ACTION)

    override fun onSmartNotificationSuspended(notification: SmartNotification) =
        viewModel.smartNotificationsController.notificationFeedback(notification, FEEDBACK_LEVEL_SUSPEND)

    override fun onSmartNotificationShown(notification: SmartNotification) =
        viewModel.smartNotificationsController.notificationFeedback(notification, FEEDBACK_LEVEL_SEEN)

    override fun onRootStateChanged(atRoot: Boolean) {
        // Below the root the toolbar offers the way back instead of the bottom navigation.
        binding.toolbar.navigationIcon =
            if (atRoot) null else androidx.appcompat.content.res.AppCompatResources.getDrawable(
                this,
                androidx.appcompat.R.drawable.abc_ic_ab_back_material,
            )
        binding.bottomNavigation.visibility = if (atRoot) View.VISIBLE else View.GONE
    }

    override fun onFragmentShown(currentFragment: Fragment) {
        // The top-level tabs are each a root ("root" set by the navigation), below them the rest.
        onRootStateChanged(currentFragment.arguments?.getBoolean("root") == true)
    }

    override fun setTitle(backTitle: String) {
        binding.toolbar.title = backTitle
    }

    /**
     * Shows toolbarIconState in the toolbar: a drawable, an image from the web, or nothing.
     */
    fun updateLogo() {
        val logo = binding.logo
        when (val state = toolbarIconState) {
            NavigationTarget.NoTarget -> logo.setImageDrawable(null)
            is NavigationTarget.Drawable -> logo.setImageResource(state.resId)
            is NavigationTarget.Web -> Glide.with(this).load(state.url).into(logo)
        }
    }

    fun onUserMenuClicked() {
        viewModel.userUserMenuItemClick()
    }

    /**
     * Logged out, the user menu leads to the same place as for a user: on a phone that is the
     * settings screen, where logging in starts.
     */
    fun onLoginClicked() {
        viewModel.userUserMenuItemClick()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onSearchBarClicked(view: View) {
        viewModel.onMenuItemClicked(getString(R.string.navigation_search), "search")
    }

    /**
     * The introduction overlay for the cast button belongs to the Cast SDK, which this build only
     * has as a stand-in, so there is nothing to show.
     */
    fun showCastIntroduction() = Unit

    private fun navigateFromIntent(intent: Intent) {
        val uri = intent.data ?: return
        viewModel.handleDeepLink(intent, uri.toString())
    }

    private fun setupBottomNavigation() {
        val sportApp = setup.isDirektesport() || setup.isMygame()
        val menu = binding.bottomNavigation.menu
        // Sport apps leave out categories and live and label my list as favorites.
        if (sportApp) {
            menu.removeItem(R.id.navigation_item_categories)
            menu.removeItem(R.id.navigation_item_live)
            menu.findItem(R.id.navigation_item_my_list).setTitle(R.string.navigation_favorites)
        }
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            val anchorId = when (item.itemId) {
                R.id.navigation_item_search -> "search"
                R.id.navigation_item_categories -> "categories"
                R.id.navigation_item_live -> "live"
                R.id.navigation_item_my_list -> "my-list"
                else -> "sumo"
            }
            viewModel.onMenuItemClicked(item.title.toString(), anchorId)
            true
        }
        // Choosing the item already shown does not navigate again.
        binding.bottomNavigation.setOnItemReselectedListener { }
    }

    /** The views of R.layout.activity_main. */
    private fun createBinding(): Binding {
        val root = layoutInflater.inflate(R.layout.activity_main, null)
        return Binding(
            root,
            root.findViewById(R.id.toolbar),
            root.findViewById(R.id.toolbar_logo),
            root.findViewById(R.id.fragment_content_container),
            root.findViewById(R.id.bottom_navigation),
            UserMenu(root.findViewById(R.id.toolbar_user_menu)),
        )
    }

    companion object {
        /**
         * Stands for "no request code" where a call needs one.
         */
        const val NO_VALUE = -1
    }
}
