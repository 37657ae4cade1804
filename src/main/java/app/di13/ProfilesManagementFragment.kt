/*
 * Runs a TV screen where the user picks, adds, edits or deletes profiles in a horizontal grid.
 * Each user action goes to a DetailViewModel, and the screen reacts to the streams that view model
 * exposes. The setup steps depend on each other in order: dependencies are injected in onAttach,
 * the view model is built and refreshed in onCreate, views are bound in onCreateView, and
 * subscriptions start in onStart. Profile updates refill the adapter and resize the grid. A Finish
 * state or a logout Dismiss closes the activity. Navigation events open an edit fragment in the
 * hosting TvProfilesActivity, and errors are shown with a retry that repeats the failed call.
 */
package app.di13

import android.content.Context
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.c1_2
import androidx.leanback.widget.HorizontalGridView
import androidx.lifecycle.ViewModelProvider
import app.auth.ui.AuthFlowResultEvent
import app.fragment.BaseFragment
import core.CoreApplication
import app.context2.DeviceInfo
import app.profile.event.ProfileSelectorEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import no.amedia.direktesport.R
import no.tv2.android.lib.commontoolkit.extensions.setFormattedText
import no.tv2.android.tv.ui.profiles.TvProfilesActivity
import ui.snackbar.NotificationStyles.NotificationType
import app.presentation.DisplayErrorHelper
import app.presentation.UiHelpers
import profile3.UserProfile
import events.ProfileResult as ScreenState
import app.snackbar.SnackbarController
import timber.log.Timber
import app.di6.AppViewModelFactory

class ProfilesManagementFragment : BaseFragment(), ProfileListAdapter.ProfileItemListener {
    override val screenName: String by lazy { getString(R.string.analytics_screen_profile_picker) }

    @Inject
    lateinit var displayErrorHelper: DisplayErrorHelper

    @Inject
    lateinit var snackbarController: SnackbarController

    @Inject
    lateinit var uiHelpers: UiHelpers

    private lateinit var viewRoot: ViewGroup
    private lateinit var textViewTitle: TextView
    private lateinit var textLoginInfo: TextView
    private lateinit var horizontalGridView: HorizontalGridView
    private lateinit var rememberSelectionContainer: View
    private lateinit var rememberSelectionSwitch: Switch
    private lateinit var profilesAdapter: ProfileListAdapter
    /**
     * Size of the last Update's profile list. updateGridWidth reads it, sometimes 150 ms later, so
     * it must be set before that call is made or posted.
     */
    private var profileCount = 0

    @Inject
    lateinit var viewModelFactory: AppViewModelFactory<DetailViewModel>
    private lateinit var viewModel: DetailViewModel

    @Inject
    lateinit var deviceInfo: DeviceInfo

    override fun onEditProfile(profileItem: UserProfile.Profile) {
        // The flag is set before the asynchronous fetch. Only UserProfile.Profile entries are
        // passed on, after switching to the main thread. The view model holds the disposable, and
        // failures are only logged, so nothing opens on error.
        viewModel.profileEditOpened = true

        viewModel.getProfiles()
            .map { profiles -> profiles.filterIsInstance<UserProfile.Profile>() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ profiles ->
                viewModel.openProfileEdit(profiles, profileItem)
            }, { error -> Timber.e(error) })
            .let(viewModel::addDisposable)
    }

    override fun onAddProfile() {
        viewModel.profileEditOpened = true

        // The flag and the analytics event are recorded even when the host is not a
        // TvProfilesActivity, in which case no edit screen opens.
        analyticsController.trackEvent(R.string.analytics_profiles_add_new_profile, null)
        (activity as? TvProfilesActivity)?.showProfileEdit()
    }

    override fun onDeleteProfile(profileItem: UserProfile.Profile) {
        viewModel.deleteProfile(profileItem)
    }

    override fun onProfileSelected(profileItem: UserProfile.Profile) {
        viewModel.selectProfile(profileItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the fragment was created without arguments. getBoolean gives false when
        // ARG_FROM_LOGIN is absent.
        val arguments = requireArguments()

        // The view model is scoped to this fragment, and fromLogin is written again on each
        // onCreate.
        viewModel = ViewModelProvider(this, viewModelFactory)[DetailViewModel::class.java]
        viewModel.fromLogin = arguments.getBoolean(ARG_FROM_LOGIN)
        // Default is posted before refresh starts; onResume later replaces it with Shown or
        // Hidden.
        viewModel.eventHub.events().post(
            ProfileSelectorEvent(ScreenState.Default)
        )
        viewModel.refresh()

        val context = requireContext()
        // The adapter is built here rather than in onCreateView, so the same instance is attached
        // to each new grid view.
        profilesAdapter = ProfileListAdapter(context, uiHelpers.imageConfig(), getString(R.string.profiles_add_profile), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewRoot = inflater.inflate(R.layout.tv_fragment_profiles_management, container, false) as ViewGroup

        viewRoot.run {
            textViewTitle = findViewById(R.id.text_title)
            textLoginInfo = findViewById(R.id.text_login_info)
            horizontalGridView = findViewById(R.id.horizontal_grid)
            rememberSelectionContainer = findViewById(R.id.switch_remember_selection_container)
            rememberSelectionSwitch = findViewById(R.id.switch_remember_selection)
        }

        horizontalGridView.adapter = profilesAdapter
        // The grid's width comes only from updateGridWidth, not from its content.
        horizontalGridView.setHasFixedSize(true)

        // Clicks go to the container. The switch is updated only from the rememberSelection
        // stream, never directly from the click.
        rememberSelectionContainer.setOnClickListener { viewModel.onRememberSelectionClicked() }

        textViewTitle.setText(R.string.profiles_management_chooser_title)

        return viewRoot
    }

    override fun onResume() {
        super.onResume()
        viewModel.eventHub.events()
            .post(ProfileSelectorEvent(if (viewModel.selectorShown) {
                ScreenState.Shown
            } else {
                ScreenState.Hidden
            }))
        if (viewModel.fromLogin)
            viewModel.eventHub.events().post(AuthFlowResultEvent(ScreenState.Shown))
    }

    override fun onAttach(context: Context) {
        val coreApplication = requireActivity().application as CoreApplication
        // Injection runs before super.onAttach, so the injected fields exist by the time onCreate
        // builds the view model.
        SettingsInjector(c1_2(), coreApplication.coreComponent, this).inject(this)

        super.onAttach(context)
    }

    override fun onStart() {
        super.onStart()
        // Subscriptions begin after start is called on the view model, once views from
        // onCreateView exist for the observers to update.
        viewModel.start()

        addDisposables(
            viewModel.profilesState.subscribe(::observeProfilesChanged),
            viewModel.navigationEvents.subscribe(::observeProfilesNavigation),
            viewModel.userEmail.subscribe(::observeUserEmail),
            viewModel.errors.subscribe(::observeError),
            viewModel.rememberSelection.subscribe(::observeRememberSelection),
            viewModel.logoutState.subscribe(::observeLogoutState)
        )
    }

    private fun observeLogoutState(logoutState: ProfilesLogoutState) = when (logoutState) {
        // requireView throws if the fragment has no view when a Show state arrives.
        ProfilesLogoutState.Dismiss -> activity?.finish()
        is ProfilesLogoutState.Show -> with(logoutState) { snackbarController.makeSnackbar(requireView(), getString(errorMessageId), NotificationType.WARNING) }
    }

    private fun observeError(error: ProfilesError) {
        when (error) {
            is ProfilesError.Retry -> displayErrorHelper.displayError({ viewModel.refresh() }, errorMessageType = error.errorMessageType)
            is ProfilesError.Select -> displayErrorHelper.displayError(
                actionToRetry = { viewModel.selectProfile(error.profileItem) },
                errorMessageType = error.errorMessageType
            )
            is ProfilesError.Delete -> displayErrorHelper.displayError(
                actionToRetry = { viewModel.deleteProfile(error.profileItem) },
                errorMessageType = error.errorMessageType
            )
        }
    }

    private fun observeRememberSelection(rememberChecked: Boolean) {
        rememberSelectionSwitch.isChecked = rememberChecked
    }

    private fun observeUserEmail(userEmail: String) {
        // An empty email hides the line, though its text is still set.
        textLoginInfo.visibility = if (userEmail.isEmpty()) View.GONE else View.VISIBLE
        textLoginInfo.setFormattedText(getString(R.string.profiles_management_login_info, userEmail), userEmail)
    }

    private fun observeProfilesChanged(state: ProfilesState) {
        (state as? ProfilesState.Finish)?.run {
            activity?.finish()
            return
        }
        (state as? ProfilesState.Update)?.run {
            horizontalGridView.selectedPosition = selectedPosition
            val oldCount = profilesAdapter.itemCount
            profileCount = profiles.size
            profilesAdapter.submitList(profiles)
            // A shrinking list, e.g. 4 to 3 profiles, resizes after 150 ms with a transition. A
            // growing or equal list resizes at once with no animation.
            if (oldCount > profileCount) {
                horizontalGridView.postDelayed({ updateGridWidth(true) }, 150)
            } else {
                updateGridWidth(false)
            }
        }
    }

    // Sizes the grid to fit all profiles, at most the screen width
    fun updateGridWidth(withTransition: Boolean) {
        horizontalGridView.run {
            val itemSize = context.resources.getDimensionPixelSize(R.dimen.profile_item_size)
            val itemWidth = horizontalSpacing + itemSize
            // Example: item size 200, spacing 20, 3 profiles and padding 40 on each side give
            // 220*3+80 = 740 px, then capped at screenWidth.
            var width = itemWidth * profileCount + horizontalGridView.paddingLeft + horizontalGridView.paddingRight

            val screenWidth = deviceInfo.screenWidth
            if (width > screenWidth) {
                width = screenWidth
            }

            layoutParams.width = width
            requestLayout()

            if (withTransition) {
                // The transition is started after requestLayout but before the layout pass runs,
                // so the width change from that pass is animated.
                TransitionManager.beginDelayedTransition(this)
            }
        }
    }

    private fun observeProfilesNavigation(profileParam: String) {
        (activity as? TvProfilesActivity)?.let { profilesActivity ->
            val fragment = TvProfileEditFragment().apply {
                // The edit screen reads the profile value under the key "param". "profile-edit" is
                // the tag passed with the fragment.
                arguments = Bundle().apply { putString("param", profileParam) }
            }
            profilesActivity.replaceFragment(fragment, "profile-edit")
        }
    }

    companion object {
        /**
         * Read in onCreate to set the view model's fromLogin.
         */
        private const val ARG_FROM_LOGIN = "from_login"
    }
}
