/*
 * Shows the TV settings screen. It inflates a layout of setting rows, keeps references to them,
 * and redraws every row each time the view model's state relay emits a SettingsState. Clicks on
 * rows go to view model methods, and warning snackbars show string resource ids emitted by the
 * view model's defaultQualitySubject. The view references exist from onCreateView to
 * onDestroyView, and the state subscription is made in onStart, after the views have been looked
 * up, so state handling can reach the rows it updates.
 */
package app.tv.settings

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.leanback.app.BackgroundManager
import androidx.leanback.app.ProgressBarManager
import app.content5.VisibilityState
import app.fragment.ViewModelDialogFragment
import com.google.android.gms.auth.api.identity.SignInClient
import app.presentation.FeatureGate
import app.snackbar.SnackbarController
import tracking.ScreenTracked
import app.ui5.ContentMapper as PlaybackController
import app.ui5.PlaybackControllerProvider
import javax.inject.Inject
import no.amedia.direktesport.R
import core.CoreApplication
import no.tv2.lib.auth.profiles.ui.layout.ProfileView
import ui.snackbar.NotificationStyles.NotificationType

/**
 * The lint suppression allows the plain platform Switch widgets held in parentalSwitch and
 * bingeSwitch. The fragment also implements PlaybackControllerProvider by handing out its own
 * pageState.
 */
@SuppressLint("UseSwitchCompatOrMaterialCode")
class SettingsFragment : ViewModelDialogFragment<SettingsViewModel>(), PlaybackControllerProvider, ScreenTracked {

    override fun screenName(): String = "settings"

    /**
     * Shown in onCreateView and hidden by the first state in observeSettingsState. With a 200 ms
     * initial delay, the progress bar appears only if that state takes longer than 200 ms to
     * arrive after show().
     */
    @Suppress("DEPRECATION")
    private val transitionHelper = ProgressBarManager().apply {
        initialDelay = 200
    }

    /**
     * Root container of the setting rows. observeSettingsState sets it to VISIBLE after the other
     * rows are updated and uses its focusedChild to decide whether to move focus.
     */
    private var contentLayout: ViewGroup? = null

    private var appMetadataText: TextView? = null
    private var appMetadataDateText: TextView? = null

    private var parentalSubtitleText: TextView? = null
    private var parentalContainer: View? = null
    private var parentalSwitch: Switch? = null

    private var bingeSubtitleText: TextView? = null
    private var bingeContainer: View? = null
    private var bingeSwitch: Switch? = null

    private var qualitySubtitleText: TextView? = null
    private var qualityContainer: View? = null
    private var subscriptionSubtitleText: TextView? = null
    private var subscriptionContainer: View? = null
    private var privacyTitleText: TextView? = null
    private var privacyContainer: View? = null
    private var devSettingsContainer: View? = null
    private var deleteCacheContainer: View? = null
    private var accountTitleText: TextView? = null
    private var userLayout: ViewGroup? = null
    private var userImage: ProfileView? = null
    private var userNameText: TextView? = null
    private var userInfoText: TextView? = null
    private var userIdText: TextView? = null
    private var logoutContainer: View? = null
    private var colophonContainer: View? = null
    private var subscriptionMessageText: TextView? = null
    private var colophonEditorText: TextView? = null

    /**
     * Set by the Dagger injection in onAttach and used there to create playServicesResult.
     */
    @Inject
    lateinit var googlePlayServicesHelper: FeatureGate
    private var playServicesResult: SignInClient? = null
    @Inject
    lateinit var snackbarController: SnackbarController

    /**
     * Starts out already disposed, so the dispose() call in onDestroyView has no effect if
     * onCreateView never replaced it with a live subscription.
     */
    private var disposable: io.reactivex.rxjava3.disposables.Disposable = io.reactivex.rxjava3.disposables.Disposable.disposed()

    /**
     * Lazy because getString needs the fragment to be attached. The resource is read on first
     * access, not at construction.
     */
    override val screenName: String by lazy { getString(R.string.analytics_screen_settings) }

    /**
     * The same instance is returned from getPlaybackController. Its listener, if any, gets onRetry
     * in onCreate and onLoadStart in onCreateView.
     */
    private val pageState = PlaybackController()

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so googlePlayServicesHelper and snackbarController
        // are set before any later lifecycle code reads them.
        val activity = requireActivity()
        val dependenciesProvider = (requireActivity().application as CoreApplication).appDependencies
        DaggerSettingsComponent(dependenciesProvider, activity).inject(this)
        super.onAttach(context)
        playServicesResult = googlePlayServicesHelper.createFeatureModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageState.listener?.onRetry()
    }

    /**
     * Looks up every row view once and stores it in a field for observeSettingsState. It then
     * subscribes to quality errors and starts the delayed progress bar on the inflated root. The
     * root is cast to ViewGroup because ProgressBarManager attaches its bar to a ViewGroup.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.tv_fragment_settings, container, false)
        with(inflate) {
            contentLayout = findViewById(R.id.layout_content)
            appMetadataText = findViewById(R.id.text_app_metadata)
            appMetadataDateText = findViewById(R.id.text_app_metadata_date)
            findViewById<TextView>(R.id.colophon_editor)
            findViewById<TextView>(R.id.colophon_media_authority)
            parentalContainer = findViewById(R.id.container_parental)
            parentalSubtitleText = findViewById(R.id.text_parental_subtitle)
            parentalSwitch = findViewById(R.id.switch_parental)
            bingeContainer = findViewById(R.id.container_binge)
            bingeSubtitleText = findViewById(R.id.text_binge_subtitle)
            bingeSwitch = findViewById(R.id.switch_binge)
            qualityContainer = findViewById(R.id.container_quality)
            qualitySubtitleText = findViewById(R.id.text_quality_subtitle)
            subscriptionContainer = findViewById(R.id.container_subscription)
            subscriptionSubtitleText = findViewById(R.id.text_subscription_subtitle)
            privacyContainer = findViewById(R.id.container_privacy)
            privacyTitleText = findViewById(R.id.text_privacy_title)
            deleteCacheContainer = findViewById(R.id.container_delete_cache)
            devSettingsContainer = findViewById(R.id.container_dev_settings)
            accountTitleText = findViewById(R.id.text_title_account)
            userLayout = findViewById(R.id.layout_user)
            userImage = findViewById(R.id.image_user)
            userNameText = findViewById(R.id.text_user)
            userInfoText = findViewById(R.id.text_user_info)
            userIdText = findViewById(R.id.text_user_id)
            colophonEditorText = findViewById(R.id.colophon_editor)
            logoutContainer = findViewById(R.id.container_logout)
            colophonContainer = findViewById(R.id.container_colophon)
            subscriptionMessageText = findViewById(R.id.text_message_subscription)
        }

        pageState.listener?.onLoadStart()
        // Each emitted string resource id becomes a warning snackbar. The subscription is kept in
        // disposable so onDestroyView can end it.
        disposable = viewModel.defaultQualitySubject.subscribe(::observeErrors)
        transitionHelper.setRootView(inflate as ViewGroup)
        transitionHelper.show()
        return inflate
    }

    /**
     * requireView throws if the fragment has no view, so this handler depends on the subscription
     * above only existing while the view does.
     */
    private fun observeErrors(@StringRes error: Int) {
        val view = requireView()
        val message = getString(error)
        snackbarController.makeSnackbar(view, message, NotificationType.WARNING)
    }

    /**
     * Detaches the progress bar from the old root and drops every view reference, so the fragment
     * does not keep a destroyed view hierarchy alive across a back-stack round trip. The quality
     * error subscription is disposed last.
     */
    override fun onDestroyView() {
        transitionHelper.setRootView(null)
        contentLayout = null
        appMetadataText = null
        appMetadataDateText = null
        parentalContainer = null
        parentalSubtitleText = null
        parentalSwitch = null
        bingeContainer = null
        bingeSubtitleText = null
        bingeSwitch = null
        qualityContainer = null
        qualitySubtitleText = null
        subscriptionSubtitleText = null
        subscriptionContainer = null
        privacyContainer = null
        devSettingsContainer = null
        accountTitleText = null
        userLayout = null
        userImage = null
        userNameText = null
        userInfoText = null
        privacyTitleText = null
        deleteCacheContainer = null
        userIdText = null
        logoutContainer = null
        colophonContainer = null
        subscriptionMessageText = null
        colophonEditorText = null
        super.onDestroyView()
        disposable.dispose()
    }

    override val viewModelClass: Class<SettingsViewModel> get() = SettingsViewModel::class.java

    override fun getPlaybackController(): PlaybackController = pageState

    /**
     * pendingUpdate suppresses exactly one parental relay push. For example, if it is true on
     * resume, nothing is accepted and the flag is cleared, so the next resume pushes true again.
     */
    override fun onResume() {
        super.onResume()
        with(viewModel) {
            val shouldNotify = !pendingUpdate
            if (shouldNotify) {
                parentalSwitchRelay.accept(true)
            }
            pendingUpdate = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Paints the leanback background with the app background colour each time the fragment
        // starts. The state subscription is handed to the base class through addDisposables.
        val color = ContextCompat.getColor(requireContext(), R.color.background)
        BackgroundManager.getInstance(activity).setColor(color)
        addDisposables(viewModel.stateRelay.subscribe(::observeSettingsState))
    }

    /**
     * Applies a whole SettingsState to the rows, so every emission fully redraws the screen. Click
     * listeners are set again on each call and replace the previous ones.
     */
    private fun observeSettingsState(state: SettingsState) {
        transitionHelper.hide()

        appMetadataText?.text = state.appMetatada
        appMetadataDateText?.text = state.appMetatadaDate

        // An empty defaultQuality shows the disabled text. Otherwise the quality value, for
        // example "720p", is formatted into the enabled string.
        qualitySubtitleText?.text = if (state.defaultQuality.isEmpty()) {
            getString(R.string.settings_streaming_quality_disabled)
        } else {
            getString(R.string.settings_streaming_quality_enabled, state.defaultQuality)
        }

        qualityContainer?.setOnClickListener {
            viewModel.onSelectDefaultQualityClicked()
        }

        bingeContainer?.setOnClickListener {
            viewModel.onBingeWatchingClicked()
        }

        parentalContainer?.setOnClickListener {
            viewModel.onSelectParentalClicked()
        }
        subscriptionContainer?.setOnClickListener {
            viewModel.onSelectSubscriptionClicked()
        }
        devSettingsContainer?.setOnClickListener {
            viewModel.onDevSettingsClicked()
        }
        deleteCacheContainer?.setOnClickListener {
            viewModel.onDeleteCacheClicked()
        }

        logoutContainer?.setOnClickListener {
            viewModel.onLogoutClicked()
        }

        privacyContainer?.setOnClickListener {
            viewModel.onPrivacyClicked()
        }

        // Hidden removes the binge row from layout entirely (GONE). Visible shows it and keeps the
        // switch and subtitle in step with the same enabled flag.
        when (val bingeWatchingState = state.bingeWatchingEnabled) {
            VisibilityState.Hidden -> {
                bingeContainer?.visibility = View.GONE
            }

            is VisibilityState.Visible -> {
                bingeContainer?.visibility = View.VISIBLE
                bingeSwitch?.isChecked = bingeWatchingState.enabled
                bingeSubtitleText?.text = getString(
                    if (bingeWatchingState.enabled) {
                        R.string.settings_binge_watching_enabled
                    } else {
                        R.string.settings_binge_watching_disabled
                    }
                )
            }
        }

        // The two branches set the focus-left targets and row visibilities that differ between
        // signed-in and signed-out layouts. Shared rows are handled after the when.
        when (state) {
            is SettingsState.Logged -> {
                // Left-focus targets point at rows that this branch shows, so D-pad navigation
                // from these rows lands on a visible neighbour.
                subscriptionContainer?.nextFocusLeftId = R.id.container_quality
                bingeContainer?.nextFocusLeftId = R.id.container_parental
                logoutContainer?.nextFocusLeftId = R.id.container_privacy
                // Both rows are first made visible, then the subscriptionVisible flag and
                // parentalEnabled state below can hide them again.
                subscriptionContainer?.visibility = View.VISIBLE
                parentalContainer?.visibility = View.VISIBLE

                val accountState = state.account
                userNameText?.text = accountState.name
                userInfoText?.text = accountState.email
                userIdText?.text = accountState.id
                userImage?.showInitials(accountState.name)
                userImage?.setCircleBackground(accountState.backgroundColor)
                // The email line collapses when the email is empty, so no blank row is left under
                // the user name.
                userInfoText?.visibility = if (accountState.email.isNotEmpty()) View.VISIBLE else View.GONE
                accountTitleText?.visibility = View.VISIBLE
                userIdText?.visibility = View.VISIBLE
                userLayout?.visibility = View.VISIBLE

                if (state.subscriptionVisible) {
                    subscriptionContainer?.visibility = View.VISIBLE
                    subscriptionSubtitleText?.text = state.subscriptionName
                    subscriptionSubtitleText?.visibility =
                        if (state.subscriptionName.isNotEmpty()) View.VISIBLE else View.GONE
                } else {
                    subscriptionContainer?.visibility = View.GONE
                }

                when (val parentalState = state.parentalEnabled) {
                    VisibilityState.Hidden -> {
                        parentalContainer?.visibility = View.GONE
                    }

                    is VisibilityState.Visible -> {
                        parentalContainer?.visibility = View.VISIBLE
                        parentalSwitch?.isChecked = parentalState.enabled
                        parentalSubtitleText?.setText(
                            if (parentalState.enabled) {
                                R.string.settings_parental_enabled
                            } else {
                                R.string.settings_parental_disabled
                            }
                        )
                    }
                }

                // Focus is moved only when nothing inside the content is focused yet, so a
                // re-emitted state does not pull focus away from the user. It is posted so the
                // check of parental visibility runs after the visibility changes above have been
                // applied. Focus goes to parental when shown, otherwise to quality.
                if (contentLayout?.focusedChild == null) {
                    contentLayout?.post {
                        (if (parentalContainer?.visibility == View.VISIBLE) parentalContainer else qualityContainer)?.requestFocus()
                    }
                }

                logoutContainer?.visibility = View.VISIBLE
                privacyTitleText?.text = state.tacOrPrivacyTitle
            }

            is SettingsState.NotLogged -> {
                userIdText?.visibility = View.GONE
                accountTitleText?.visibility = View.GONE
                userLayout?.visibility = View.GONE
                userNameText?.text = null
                userInfoText?.text = null
                subscriptionContainer?.visibility = View.GONE
                parentalContainer?.visibility = View.GONE
                // Parental is hidden here, so moving left from binge goes to quality instead.
                bingeContainer?.nextFocusLeftId = R.id.container_quality
                if (contentLayout?.focusedChild == null) {
                    qualityContainer?.post {
                        qualityContainer?.requestFocus()
                    }
                }
                logoutContainer?.visibility = View.GONE
            }
        }
        // A null or empty subscriptionText hides the message row. The colophon row is shown only
        // when there is editor text to display.
        subscriptionMessageText?.text = state.subscriptionText
        subscriptionMessageText?.visibility = if (state.subscriptionText.isNullOrEmpty()) View.GONE else View.VISIBLE
        colophonContainer?.visibility = if (state.colophonEditorText.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        colophonEditorText?.text = state.colophonEditorText

        // Developer settings and delete cache are shown or hidden by their own flags on every
        // state, whether signed in or not.
        devSettingsContainer?.visibility = if (state.devSettingsVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        deleteCacheContainer?.visibility = if (state.deleteCacheVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Privacy is always made visible below, so it is a valid left-focus target for both of
        // these rows.
        devSettingsContainer?.nextFocusLeftId = R.id.container_privacy
        deleteCacheContainer?.nextFocusLeftId = R.id.container_privacy
        privacyContainer?.visibility = View.VISIBLE
        // The content container is set visible only after every row has been updated for this
        // state.
        contentLayout?.visibility = View.VISIBLE
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
