/*
 * Hosts the authentication flow screens as fragments in one container under a toolbar, and opens
 * whichever destination the launching intent names. Dependencies come from AuthModule.component in
 * attachBaseContext, before onCreate creates the view model, so they are ready when observers and
 * the layout are set up. Screens ask for navigation through the view model's nav host stream,
 * which AuthNavigationHandler turns into fragment transactions through navigate. Results arrive
 * through the nav controller stream and decide whether to step back, finish or do nothing. The
 * toolbar title, up arrow and close icon follow each shown fragment through showFragment, and the
 * close item is applied again whenever the options menu is rebuilt.
 */
package no.tv2.android.lib.authui

import analytics2.AnalyticsTracker
import analytics2.NavigationEvent
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.auth.ui.AuthFlowResultEvent
import app.auth.ui.AuthModule
import app.auth.ui.AuthScreenState
import auth.ContentMapper
import app.auth.ui.AuthNavigator as DismissibleScreen
import app.auth.ui.MessageReceiver
import app.auth.ui.NavEventViewModel
import injection.ComponentGraph as DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import app.bindings.screens.ToolbarBinding
import app.auth.navigation.AuthNavigationHandler
import app.auth.navigation.AuthNavigator
import app.auth.navigation.ShowFragmentAction
import app.auth.navigation.AuthNavigationEvent
import app.auth.ui.EditPasswordEvent
import app.auth.ui.EditUserEvent
import app.auth.ui.FenlaRoEvent
import app.auth.ui.ForgotPasswordEvent
import app.auth.ui.ParentalVerifyEvent
import app.auth.ui.TermsEvent
import app.auth.ui.UIEventLogin as LoginEvent
import app.feature.AnalyticsEvent
import app.profile.event.ProfileSelectorEvent
import events.KidsProfileConfirmationEventType
import no.amedia.direktesport.R
import no.tv2.android.lib.commontoolkit.extensions.hideKeyboard
import events.ProfileResult
import app.ui.compat.ResourceDelegateProvider
import viewmodel.ViewModelFactory
import views.findChildViewById

/**
 * Open so that subclasses share the whole flow. It serves as the Android injector host, the
 * receiver of toolbar messages and the navigator that commits fragment transactions.
 */
@Suppress("TooManyFunctions")
open class SumoAuthActivity : AppCompatActivity(), HasAndroidInjector, MessageReceiver, AuthNavigator {

    /**
     * Null until onCreateOptionsMenu inflates the close item, and it stays null while closeIcon is
     * UNSET, so every write goes through a safe call.
     */
    private var closeMenuItem: MenuItem? = null
    /**
     * Remembered together with closeIcon because onCreateOptionsMenu reads both, so a menu rebuilt
     * by invalidateOptionsMenu gets the current state back.
     */
    private var closeButtonVisible = true
    /**
     * While this is UNSET, no close item is inflated at all.
     */
    private var closeIcon: Int = R.drawable.authui_ic_popup_close
    /**
     * These lateinit dependencies are assigned in attachBaseContext; reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var dispatchingAndroidFragmentInjector: DispatchingAndroidInjector<Any>
    private lateinit var viewModelFactory: ViewModelFactory
    /**
     * Assigned in onCreate; the menu and back handlers use it, so they rely on onCreate having
     * run.
     */
    private lateinit var authViewModel: NavEventViewModel
    private var analytics: AnalyticsTracker? = null
    private lateinit var navigationResolver: AuthNavigationHandler
    /**
     * Assigned only once onCreate finds both the container and the toolbar; calling showMessage
     * before that throws.
     */
    private lateinit var binding: ToolbarBinding
    private lateinit var stringProvider: ResourceDelegateProvider

    /**
     * Lazy because AppCompatActivity asks for the delegate from its own attachBaseContext, which
     * this class calls only after stringProvider is set.
     */
    private val appCompatDelegate: AppCompatDelegate by lazy {
        stringProvider.wrapBaseDelegate(super.getDelegate(), this)
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> = dispatchingAndroidFragmentInjector

    /**
     * Adjusts the toolbar to the fragment being shown. An AuthScreenState fragment chooses the up
     * arrow, close visibility, close icon and title, while any other fragment gets the up arrow, a
     * visible close item and the default icon.
     */
    override fun showFragment(fragment: Fragment) {
        when (fragment) {
            is AuthScreenState -> {
                // The close button's visibility follows isCloseButtonVisible and is kept so
                // a rebuilt menu can restore it.
                closeButtonVisible = fragment.isCloseButtonVisible()
                closeMenuItem?.isVisible = closeButtonVisible

                supportActionBar?.apply {
                    setDisplayHomeAsUpEnabled(fragment.isHomeAsUpEnabled())
                    // clearState runs inside the apply block, so it is skipped when there is no
                    // action bar.
                    fragment.clearState()
                    show()
                }

                closeIcon = fragment.getCloseIconRes()
                // A title of UNSET maps to null and then to an empty string, so the toolbar title
                // is cleared instead of being looked up from resource 0.
                showMessage(fragment.getTitleRes().takeIf { it != UNSET }?.let { getString(it) }.orEmpty())
                // Rebuilds the menu so that onCreateOptionsMenu inflates the item with the new
                // closeIcon, or leaves it out when the icon is UNSET.
                invalidateOptionsMenu()
            }
            else -> {
                // Other fragments keep the previous title; only the close item, the up arrow and
                // the icon are reset.
                closeButtonVisible = true
                closeMenuItem?.isVisible = true

                supportActionBar?.apply {
                    show()
                    setDisplayHomeAsUpEnabled(true)
                }

                closeIcon = R.drawable.authui_ic_popup_close
            }
        }
        // Applies the icon to the existing item right away; when closeMenuItem is null this does
        // nothing and the icon waits for the next menu creation.
        closeMenuItem?.setIcon(closeIcon)
    }

    override fun getDelegate() = appCompatDelegate

    /**
     * Sets RESULT_OK for the caller and reports Success through the view model, then closes the
     * activity.
     */
    fun finishWithSuccess() {
        setResult(RESULT_OK)
        authViewModel.handleNavEvent(AuthFlowResultEvent(ProfileResult.Success))
        finish()
    }

    /**
     * Pulls dependencies from AuthModule.component before super.attachBaseContext, because that
     * call reaches getDelegate and the lazy delegate needs stringProvider.
     */
    override fun attachBaseContext(newBase: Context) {
        AuthModule.component.apply {
            dispatchingAndroidFragmentInjector = createInjectorFactory()
            viewModelFactory = createCallbackMap()
            analytics = analyticsTracker
            navigationResolver = AuthNavigationHandler(analyticsTracker, networkExecutor)
            stringProvider = clockProvider
        }

        super.attachBaseContext(newBase)
    }

    /**
     * Handle an intent that defines which destination to show.
     * All [intent]s used must define the destination extra. Optionally, a Parcelable "parcel" extra
     * of the same [intent] is passed on to the navigation resolver.
     */
    private fun handleIntentDestination(intent: Intent?) {
        // Crash on invalid intent
        val extras = intent?.extras
            ?: throw IllegalArgumentException("Missing extras defined destination. Call SumoAuth, not SumoAuthActivity directly.")
        // When the key is absent, getInt returns 0, and that value is passed on unchanged.
        val destination = extras.getInt("no.tv2.android.lib.auth.extras.EXTRAS_DESTINATION")
        // getParcelable returns null when there is no parcel extra.
        navigationResolver.resolveNavigationRequest(this, destination, extras.getParcelable("parcel"))
    }

    /**
     * Empty when the launching intent has no url extra.
     */
    override val url: String
        get() = intent.extras?.getString("url") ?: ""

    override fun navigate(showFragmentAction: ShowFragmentAction) {
        // The action gets a fresh transaction and returns it for commit, so it decides every
        // replace and back stack step; commit schedules the transaction rather than running it at
        // once.
        showFragmentAction.invoke(supportFragmentManager.beginTransaction()).commit()
    }

    override fun showMessage(text: String) {
        binding.toolbar.title = text
    }

    override val context: Context
        get() = this

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each fragment in the manager gets every result, whatever the request code, so each
        // fragment has to filter for its own codes.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Started is reported as soon as the view model is obtained, and this happens again each
        // time the activity is recreated.
        authViewModel = ViewModelProvider(this, viewModelFactory).get(NavEventViewModel::class.java).apply {
            handleNavEvent(AuthFlowResultEvent(ProfileResult.Started))
            getNavController().observe(this@SumoAuthActivity) {
                // The cast throws ClassCastException if the stream ever carries another type.
                handleResultEvent(it as KidsProfileConfirmationEventType)
            }
            // A screen's request to open another one; the resolver runs before the event is passed on.
            getNavHost().observe(this@SumoAuthActivity) {
                val event = it as AuthNavigationEvent
                navigationResolver.handleNavigationEvent(this@SumoAuthActivity, event.authUIEvent, event.data)
                handleNavEvent(event.authUIEvent)
            }
        }

        // Inflated without a parent, then checked by hand for both required children before the
        // binding is made.
        val view = layoutInflater.inflate(R.layout.authui_activity_sumo_auth, null, false)
        // Tracks which lookup failed, the container first and then the toolbar, so the exception
        // below names the missing view.
        var missingId = R.id.authui_activity_container
        if (findChildViewById<FrameLayout>(R.id.authui_activity_container, view) != null) {
            missingId = R.id.authui_activity_toolbar
            val toolbar = findChildViewById<Toolbar>(R.id.authui_activity_toolbar, view)
            if (toolbar != null) {
                // The root view is cast to FrameLayout, so the layout's root must be one.
                val layout = view as FrameLayout
                binding = ToolbarBinding(layout, toolbar)
                setContentView(layout)

                setSupportActionBar(binding.toolbar)
                supportActionBar?.apply {
                    setTitle(null)
                    setDisplayHomeAsUpEnabled(true)
                    setHomeAsUpIndicator(R.drawable.authui_ic_back_arrow)
                }

                // Resolve the destination only when not restoring from a saved state
                if (savedInstanceState == null) {
                    handleIntentDestination(intent)
                }

                // Registered on every creation, including when the activity is restored from saved
                // state.
                supportFragmentManager.addOnBackStackChangedListener(ContentMapper(this))
                // A successful setup returns here; failing either check falls through to the throw
                // below.
                return
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * A successful result ends the flow, except for password screens opened from the user editor, which step
     * back to it. A cancelled login steps back too; other results are ignored.
     */
    private fun handleResultEvent(event: KidsProfileConfirmationEventType) {
        // Branch order matters. The two Cancelled cases come first, then the guard drops every
        // other result that is not Success, and only Success events reach the fromEditUser check
        // before the finish list. For example, a Success EditPasswordEvent with fromEditUser true
        // pops the back stack, while one with fromEditUser false finishes the flow.
        when {
            event is LoginEvent && event.result == ProfileResult.Cancelled -> {
                supportFragmentManager.popBackStack()
                navigationResolver.navigationApi.trackEvent(AnalyticsEvent.LOGIN_ABORTED)
            }
            event is TermsEvent && event.result == ProfileResult.Cancelled -> navigationResolver.navigationApi.trackEvent(AnalyticsEvent.TERMS_ABORTED)
            event.result != ProfileResult.Success -> Unit
            (event as? ForgotPasswordEvent)?.fromEditUser == true || (event as? EditPasswordEvent)?.fromEditUser == true -> supportFragmentManager.popBackStack()
            // A Success event of a type missing from this list matches no branch and is ignored.
            event is LoginEvent || event is ProfileSelectorEvent || event is TermsEvent || event is ForgotPasswordEvent || event is EditPasswordEvent ||
                event is FenlaRoEvent || event is EditUserEvent || event is ParentalVerifyEvent -> finishWithSuccess()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // MenuItem.setIcon returns the item itself, and that item becomes closeMenuItem; with
        // closeIcon UNSET, nothing is inflated.
        closeMenuItem = if (closeIcon != UNSET) {
            menuInflater.inflate(R.menu.menu_close, menu)
            menu.findItem(R.id.menu_close).setIcon(closeIcon)
        } else null

        closeMenuItem?.isVisible = closeButtonVisible
        return super.onCreateOptionsMenu(menu)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntentDestination(intent)
    }

    /**
     * Home behaves like system back. The close item dismisses the visible DismissibleScreen if
     * there is one, reports Cancelled and finishes, whatever the back stack holds.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        R.id.menu_close -> {
            (supportFragmentManager.fragments.firstOrNull { it.isVisible && it is DismissibleScreen } as? DismissibleScreen)?.dismiss()
            authViewModel.handleNavEvent(AuthFlowResultEvent(ProfileResult.Cancelled))
            hideKeyboard()
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // A visible DismissibleScreen whose canDismiss returns true consumes back. When none is
        // visible, or canDismiss returns false, back is tracked and handled normally.
        if ((supportFragmentManager.fragments.firstOrNull { it.isVisible && it is DismissibleScreen } as? DismissibleScreen)?.canDismiss() != true) {
            analytics?.trackEvent(NavigationEvent.NATIVE_BACK_BUTTON_PRESSED)
            if (supportFragmentManager.backStackEntryCount == 0) {
                // With an empty back stack, back closes the activity, so Cancelled is reported
                // first.
                authViewModel.handleNavEvent(AuthFlowResultEvent(ProfileResult.Cancelled))
            }
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * Android never assigns resource id 0, so this value marks "no title" or "no close icon".
         */
        const val UNSET = 0
    }
}
