/*
 * Edits the signed-in user's profile in a form: onAttach takes its dependencies from
 * AuthModule.component, onCreate gets the AccountEditViewModel and listens for confirmation
 * events, and onViewCreated wires each field to the view model's validation before asking it to
 * load the user data. The binding exists only from onCreateView to onDestroyView, while the event
 * subscription lasts until onDestroy. Leaving the screen and opening the password editor both go
 * through the NavEventViewModel shared with the activity. A successful password change sets
 * passwordChanged, which onResume turns into a single Snackbar.
 */
package app.authui.edit

import app.account.model.AccountEditViewModel
import analytics2.AnalyticsTracker
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.auth.ui.AuthModule
import app.auth.ui.AuthNavigator
import app.auth.ui.AuthScreenState
import app.auth.ui.EditUserEvent
import app.auth.ui.MessageReceiver
import app.auth.ui.NavEventViewModel
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import databinding.AuthuiFragmentUserEditBinding
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable
import app.errormessage.ErrorMessageApi
import events.EventApi
import events.ProfileResult
import app.ui6.EditTextWatcher
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import no.amedia.direktesport.R
import app.auth.ui.EditPasswordEvent
import observers.UserInfoObserver
import auth.api.AuthPresentationApi
import app.feature.AnalyticsScreen
import viewmodel.ViewModelFactory
import app.auth.ui2.AuthViewObserver

/**
 * Acts as its own date-picker callback and tells the host screen its title and close-button
 * settings.
 */
class UserEditFragment : Fragment(), DatePickerDialog.OnDateSetListener, AuthNavigator,
    AuthScreenState {

    lateinit var navigator: ErrorMessageApi
    lateinit var authPresentationApi: AuthPresentationApi
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var eventApi: EventApi
    lateinit var authViewModel: NavEventViewModel
    internal lateinit var userEditViewModel: AccountEditViewModel

    var analytics: AnalyticsTracker? = null

    var binding: AuthuiFragmentUserEditBinding? = null
    /**
     * Starts as an empty disposable so onDestroy can dispose it with no null check.
     */
    private var subscription: Disposable = EmptyDisposable.INSTANCE
    /**
     * Holds the field watchers of the current view; they are cleared in onDestroyView so a
     * recreated view starts with a fresh list instead of adding to the old one.
     */
    private val viewModelSubscriptions = ArrayList<EditTextWatcher>()

    /**
     * Set by the confirmation subscription and cleared in onResume once the message has been
     * handled.
     */
    var passwordChanged = false

    override fun onAttach(context: Context) {
        val appComponent = AuthModule.component
        navigator = appComponent.authRepository
        authPresentationApi = appComponent.eventBus
        viewModelFactory = appComponent.createCallbackMap()
        eventApi = appComponent.eventApi
        appComponent.createRequestHandler()
        analytics = appComponent.analyticsTracker
        // Every dependency is assigned before super.onAttach, and onCreate uses
        // authPresentationApi, so this order must stay.
        super.onAttach(context)
        // Scoped to the activity, not the fragment, so other screens in the same activity share
        // these navigation events.
        authViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(NavEventViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs authPresentationApi, which onAttach sets.
        userEditViewModel = authPresentationApi.getAccountEditViewModel(this)
        subscription = eventApi.kidsProfileEvents().confirmations().subscribe { event ->
            // Only a successful password change sets the flag; onResume shows the message once.
            if (event is EditPasswordEvent && event.result == ProfileResult.Success) passwordChanged = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = AuthuiFragmentUserEditBinding
        .inflate(inflater, container, false)
        .apply { binding = this }.run {
            if (activity is MessageReceiver) {
                // Keep the content clear of the host's action bar.
                val attributes = requireContext().obtainStyledAttributes(intArrayOf(de.ixravan.mobile.R.attr.actionBarSize))
                // Falls back to -1 when the attribute does not resolve to a dimension.
                val actionBarSize = attributes.getDimensionPixelSize(0, -1)
                // Frees the styled attributes once the one value is read.
                attributes.recycle()
                root.setPadding(
                    root.paddingLeft,
                    actionBarSize,
                    root.paddingRight,
                    root.paddingBottom
                )
            }
            // Becomes the fragment's view; apply has already stored the binding for later calls.
            root
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, so anything that uses binding!! must
        // only run while a view exists.
        binding = null
        viewModelSubscriptions.clear()
    }

    override fun onDestroy() {
        subscription.dispose()
        super.onDestroy()
    }

    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months run from 0 and LocalDate months from 1, so a picked month of 0 becomes
        // January.
        showBirthday(LocalDate.of(year, month + 1, dayOfMonth))
    }

    fun showBirthday(date: LocalDate) {
        // Uses the default locale; for example, 5 March 2000 in English gives "5. March 2000".
        val formatted = date.dayOfMonth.toString() + ". " +
        date.month.getDisplayName(TextStyle.FULL, Locale.getDefault()) +
        " " + date.year
        binding!!.run {
            // Gives screen readers the birthday hint followed by the date.
            authuiUserEditContainerDateOfBirth.contentDescription =
                getString(R.string.registration_hint_birthday) +
                " " + formatted
            authuiUserEditTextDateOfBirth.setText(formatted)
        }
        // Stores the date in the view model after the field shows it, so saving uses the picked
        // value.
        userEditViewModel.setDateOfBirth(date)
    }

    /**
     * Gives the form back to the user once an error dialog is closed without a retry: the progress
     * shown while the request ran is hidden again.
     */
    fun refreshView() {
        binding?.progressBar?.visibility = View.GONE
    }

    fun loadUserData() {
        // Starts the same data load that onViewCreated starts, with a launcher bound to this
        // fragment.
        userEditViewModel.saveChanges(LoadUserDataLauncher(this))
    }

    fun saveUser() {
        userEditViewModel.handleEvent(SaveUserLauncher(this))
    }

    override fun getTitleRes() = R.string.edit_user_title

    override fun getCloseIconRes() = 0

    override fun isHomeAsUpEnabled() = true

    override fun isCloseButtonVisible() = true

    override fun clearState() {}

    override fun canDismiss(): Boolean {
        // Reports a cancelled edit through the shared view model and returns false, so the host
        // does not close the screen itself and leaves that to the navigation handler.
        authViewModel.handleNavEvent(EditUserEvent(ProfileResult.Cancelled))
        return false
    }

    override fun dismiss() {}

    override fun onResume() {
        super.onResume()
        (activity as? no.tv2.android.lib.authui.SumoAuthActivity)?.showFragment(this)
        // Shows the password-changed message only once per successful change.
        if (passwordChanged) {
            view?.let {
                Snackbar
                    .make(it, getString(R.string.edit_user_password_changed), Snackbar.LENGTH_LONG)
                    .apply {
                        (view.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.BOTTOM
                        setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE)
                        // Colors come from the Snackbar's own context, as resolved by the app's
                        // branding resources.
                        setBackgroundTint(ContextCompat.getColor(context, R.color.branding_forms))
                        setTextColor(ContextCompat.getColor(context, R.color.branding_black))
                        show()
                    }
            }
            // Cleared even when there is no view, so a missed message is not shown on a later
            // resume.
            passwordChanged = false
        }

        // Records the screen view on every resume while the fragment is attached.
        activity?.let { analytics?.trackScreen(it, AnalyticsScreen.ACCOUNT_USER_INFO, "EditFragment") }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.run {
            // Each watcher passes the field's text, focus and submit state to a validation method
            // of the view model.
            viewModelSubscriptions +=
                listOf(
                    EditTextWatcher.watchLayout(authuiUserEditEditEmail) { text, focused, submitted ->
                        userEditViewModel.validateEmail(text, focused, submitted)
                    },
                    EditTextWatcher.watchLayout(authuiUserEditEditFirstName) { text, focused, submitted ->
                        userEditViewModel.validateFirstName(
                            text,
                            focused,
                            submitted
                        )
                    },
                    EditTextWatcher.watchLayout(authuiUserEditEditLastName) { text, focused, submitted ->
                        userEditViewModel.validateLastName(
                            text,
                            focused,
                            submitted
                        )
                    },
                    EditTextWatcher.watchLayout(authuiUserEditEditMobileNumber) { text, focused, submitted ->
                        userEditViewModel.validatePassword(
                            text,
                            focused,
                            submitted
                        )
                    }
                )
            // Tied to viewLifecycleOwner, so these observers stop with the view and are added
            // again when it is recreated.
            userEditViewModel.getViewUserInfo().observe(viewLifecycleOwner, UserInfoObserver(this@UserEditFragment))
            userEditViewModel.getViewUserEditState().observe(viewLifecycleOwner, AuthViewObserver(this@UserEditFragment, 5))

            authuiUserEditButtonSave.setOnClickListener { saveUser() }

            authuiUserEditButtonEditPassword.visibility = View.GONE
            // Opens the password editor by sending a confirmed password event through the
            // activity-scoped view model.
            authuiUserEditButtonEditPassword.setOnClickListener { authViewModel.sendNavEvent(EditPasswordEvent(ProfileResult.Confirmed, true)) }

            authuiUserEditButtonCancel.setOnClickListener { authViewModel.handleNavEvent(EditUserEvent(ProfileResult.Cancelled)) }

            // Tapping the birthday field is handled by a listener bound to this fragment, which
            // can then call back into it.
            authuiUserEditContainerDateOfBirth.setOnClickListener(UserEditClickListener(this@UserEditFragment))

            authuiUserEditGroupGender.setOnCheckedChangeListener(GenderCheckedListener(this@UserEditFragment))

            // joinToString uses ", " as its separator, so the header "Gender" and the option
            // "Male" read as "Gender, Male".
            authuiUserEditGenderMale.contentDescription = listOf(authuiUserEditHeaderGender.text, authuiUserEditGenderMale.text).joinToString()
            authuiUserEditGenderFemale.contentDescription = listOf(authuiUserEditHeaderGender.text, authuiUserEditGenderFemale.text).joinToString()
            authuiUserEditGenderOther.contentDescription = listOf(authuiUserEditHeaderGender.text, authuiUserEditGenderOther.text).joinToString()
        }
        // Runs after the observers are registered, so the loaded data reaches the form.
        userEditViewModel.saveChanges(LoadUserDataLauncher(this))
    }
}
