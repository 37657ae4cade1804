/*
 * Shows the change-password screen and connects its form to two view models. onAttach pulls
 * dependencies from AuthModule.component and gets the flow view model from the activity. onCreate
 * builds the password view model and subscribes to navigation events, and onCreateView verifies
 * and binds the layout. onViewCreated attaches field validators, state observation and button
 * clicks, while onDestroyView tears down the view-scoped parts so they can be rebuilt. Save and
 * forgot-password go through the view models, and cancel calls the activity's onBackPressed.
 */
package auth.ui

import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import analytics2.AnalyticsTracker
import app.auth.viewmodel.AuthViewModel
import app.bindings.screens.ThreeButtonBinding
import app.errormessage.ErrorMessageApi
import events.EventApi
import events.ProfileResult
import app.feature.AnalyticsScreen
import app.ui.text.PlayServicesChecker
import player.settings.ViewBinder
import viewmodel.ViewModelFactory
import auth.api.AuthPresentationApi
import app.auth.ui.NavEventViewModel as AuthFlowViewModel
import app.auth.ui.AuthModule
import auth.flow.AuthScreen
import app.auth.ui.AuthNavigator as BackPressListener
import app.auth.ui.EditPasswordEvent
import app.auth.ui.ForgotPasswordEvent
import app.auth.ui.MessageReceiver as ToolbarActivity
import callbacks.MultiConsumer
import callbacks.MultiObserver
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxjava3.disposables.Disposable
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import no.amedia.direktesport.R
import no.tv2.android.lib.authui.SumoAuthActivity
import no.tv2.android.lib.commonui.Tv2TextView
import app.ui6.EditTextWatcher
import java.util.ArrayList

class PasswordEditFragment : Fragment(), AuthScreen, BackPressListener {

    /**
     * email and emailSent are read in onResume to show the sent-email snackbar, and emailSent is
     * reset there.
     */
    var email: String? = null
    var emailSent: Boolean = false
    /**
     * Non-null only between onCreateView and onDestroyView; each binding!! use throws if its
     * method runs outside that window.
     */
    var binding: ThreeButtonBinding? = null
    /**
     * Holds the watchers added in onViewCreated. It is cleared in onDestroyView so the list does
     * not grow with each recreated view.
     */
    private val validators = ArrayList<EditTextWatcher>()
    lateinit var configHolder: ErrorMessageApi
    /**
     * Starts as RxJava's already-disposed instance, so onDestroyView can dispose it
     * unconditionally and onViewCreated can tell whether a new subscription is needed.
     */
    private var disposable: Disposable = Disposable.disposed()
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var authPresentationApi: AuthPresentationApi
    lateinit var authViewModel: AuthFlowViewModel
    lateinit var passwordEditViewModel: AuthViewModel
    lateinit var eventApi: EventApi
    var analyticsApi: AnalyticsTracker? = null

    override val title: Int
        get() = R.string.edit_password_title

    override val message: Int
        get() = R.drawable.authui_ic_popup_close

    override fun clearState() {

    }

    override fun dismiss() {

    }
    public override fun onAttach(context: Context) {
        // The component fields are copied before super.onAttach. viewModelFactory must be set
        // before the activity-scoped provider on the last line uses it.
        val component = AuthModule.component
        this.configHolder = component.authRepository
        this.authPresentationApi = component.eventBus
        this.viewModelFactory = component.createCallbackMap()
        this.eventApi = component.eventApi
        this.analyticsApi = component.analyticsTracker
        super.onAttach(context)
        // Scoped to requireActivity(), so fragments of the same activity share one
        // AuthFlowViewModel.
        this.authViewModel = ViewModelProvider(requireActivity(), this.viewModelFactory).get(AuthFlowViewModel::class.java)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The credentials client is created only when Play services are available; otherwise null
        // is passed to setPasswordPolicy.
        val analyticsEngine = if (PlayServicesChecker.isPlayServicesAvailable(requireActivity())) {
            Credentials.getClient(
                    requireActivity(),
                    CredentialsOptions.DEFAULT
            )
        } else {
            null
        }
        this.passwordEditViewModel = this.authPresentationApi.getAuthViewModel(this)
        this.passwordEditViewModel.setPasswordPolicy(analyticsEngine)
        // This is the first navigation subscription. It lives until onDestroyView disposes it,
        // after which onViewCreated makes a new one.
        this.disposable = this.eventApi.navigationEvents.observe().subscribe(MultiConsumer(this, 4))
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.authui_fragment_password_edit, container, false)
        // i always holds the id of the view about to be checked, so when a lookup returns null the
        // exception at the end names that exact id. Example: if the save button is missing, i is
        // authui_password_edit_button_save when the chain falls through.
        var i = R.id.authui_password_edit_account_info_header
        // The header, button container, input form, loading message and read-only container are
        // only checked for presence and are not passed to the binding.
        if (ViewBinder.find(R.id.authui_password_edit_account_info_header, view) as Tv2TextView? != null) {
            i = R.id.authui_password_edit_button_cancel
            val button = ViewBinder.find(R.id.authui_password_edit_button_cancel, view) as Button?
            if (button != null) {
                i = R.id.authui_password_edit_button_save
                val button2 = ViewBinder.find(R.id.authui_password_edit_button_save, view) as Button?
                if (button2 != null) {
                    i = R.id.authui_password_edit_container_buttons
                    if (ViewBinder.find(R.id.authui_password_edit_container_buttons, view) as LinearLayout? != null) {
                        i = R.id.authui_password_edit_edit_password_new
                        if (ViewBinder.find(R.id.authui_password_edit_edit_password_new, view) as TextInputEditText? != null) {
                            i = R.id.authui_password_edit_edit_password_old
                            if (ViewBinder.find(R.id.authui_password_edit_edit_password_old, view) as TextInputEditText? != null) {
                                i = R.id.authui_password_edit_forgot_password_button
                                val button3 = ViewBinder.find(R.id.authui_password_edit_forgot_password_button, view) as Button?
                                if (button3 != null) {
                                    i = R.id.authui_password_edit_input_form
                                    if (ViewBinder.find(R.id.authui_password_edit_input_form, view) as ScrollView? != null) {
                                        i = R.id.authui_password_edit_layout_password_new
                                        val textInputLayout = ViewBinder.find(R.id.authui_password_edit_layout_password_new, view) as TextInputLayout?
                                        if (textInputLayout != null) {
                                            i = R.id.authui_password_edit_layout_password_old
                                            val textInputLayout2 = ViewBinder.find(R.id.authui_password_edit_layout_password_old, view) as TextInputLayout?
                                            if (textInputLayout2 != null) {
                                                i = R.id.authui_password_edit_loading_message
                                                if (ViewBinder.find(R.id.authui_password_edit_loading_message, view) as Tv2TextView? != null) {
                                                    i = R.id.authui_password_edit_progressbar
                                                    val contentLoadingProgressBar = ViewBinder.find(R.id.authui_password_edit_progressbar, view) as ContentLoadingProgressBar?
                                                    if (contentLoadingProgressBar != null) {
                                                        i = R.id.authui_password_edit_readonly_container
                                                        if (ViewBinder.find(R.id.authui_password_edit_readonly_container, view) as LinearLayout? != null) {
                                                            // view is cast to FrameLayout, so the layout root
                                                            // must be one; seven of the checked views reach the
                                                            // binding.
                                                            this.binding = ThreeButtonBinding(view as FrameLayout, button, button2, button3, textInputLayout, textInputLayout2, contentLoadingProgressBar)
                                                            if (activity is ToolbarActivity) {
                                                                // Push the content below the action bar of the hosting activity
                                                                val root = this.binding!!.root
                                                                // getDimensionPixelSize returns the -1 default if
                                                                // the theme lacks actionBarSize, and the array is
                                                                // recycled right after reading. Only the top padding
                                                                // is replaced; the other three sides keep their
                                                                // values.
                                                                val array = requireContext().obtainStyledAttributes(intArrayOf(de.ixravan.mobile.R.attr.actionBarSize))
                                                                val dimensionPixelSize = array.getDimensionPixelSize(0, -1)
                                                                array.recycle()
                                                                root.setPadding(root.paddingLeft, dimensionPixelSize,
                                                                        root.paddingRight, root.paddingBottom)
                                                            }
                                                            return this.binding!!.root
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup fails; getResourceName turns i into the resource name used in
        // the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding!! calls throw until the view is rebuilt. onViewCreated then
        // resubscribes because the disposable reports isDisposed.
        this.disposable.dispose()
        this.binding = null
        validators.clear()
    }

    public override fun canDismiss(): Boolean {
        // Hands a Cancelled edit-password event to the shared flow view model and always returns
        // false.
        this.authViewModel.handleNavEvent(EditPasswordEvent(ProfileResult.Cancelled))
        return false
    }

    fun userSave() {
        // Does the same thing as the second button's click listener in onViewCreated.
        this.passwordEditViewModel.setNavigator(UserSaveClickHandler(this))
    }

    /**
     * Puts the focus back on the old password field and opens the soft keyboard for it, once the
     * error dialog is closed without a retry.
     */
    fun displayKeyboard() {
        // Returns without effect when the view is destroyed or the layout has no edit text.
        val field = this.binding?.secondInputLayout?.editText ?: return
        field.requestFocus()
        ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)
                ?.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT)
    }

    fun setLoading(loading: Boolean) {
        // Only the first and second buttons are disabled while loading; the third button stays
        // clickable.
        this.binding!!.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        this.binding!!.firstButton.isEnabled = !loading
        this.binding!!.secondButton.isEnabled = !loading
    }

    /**
     * Both this flag and isEnabled return true regardless of setLoading.
     */
    override val isLoading: Boolean
        get() = true

    override val isEnabled: Boolean
        get() = true


    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 41 resets the view model; resultCode and data are ignored.
        if (requestCode == 41) {
            this.passwordEditViewModel.reset()
        }
    }

    public override fun onResume() {
        super.onResume()
        // When hosted by SumoAuthActivity, the fragment asks it to show this fragment on every
        // resume.
        if (this.activity is SumoAuthActivity) {
            (this.activity as SumoAuthActivity?)!!.showFragment(this)
        }
        // emailSent is cleared even if email is null, so the notice appears at most once each time
        // the flag is set. Example: with emailSent true and email set, a long snackbar tinted with
        // the success color shows the address, then the flag goes false.
        if (this.emailSent) {
            val email = this.email
            if (email != null) {
                val make = Snackbar.make(
                        requireView(),
                        androidx.window.layout.d_2.p(getString(R.string.auth_email_sent_recipient, email), email),
                        Snackbar.LENGTH_LONG
                )
                make.setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.branding_notification_success))
                make.setTextColor(ContextCompat.getColor(requireContext(), R.color.branding_black))
                make.show()
            }
            this.emailSent = false
        }
        // Screen tracking runs on each resume, and only when both the activity and the optional
        // tracker are present.
        activity?.let { activity ->
            analyticsApi?.trackScreen(activity, AnalyticsScreen.ACCOUNT_CHANGE_PASSWORD, "EditPasswordFragment")
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // secondInputLayout gets PasswordEditValidator, which defers to the view model's
        // isPasswordValid, and firstInputLayout gets PasswordTextHandler.
        validators.addAll(listOf(
                EditTextWatcher.watchLayout(
                        binding!!.secondInputLayout,
                        PasswordEditValidator(this)
                ),
                EditTextWatcher.watchLayout(
                        binding!!.firstInputLayout,
                        PasswordTextHandler(this)
                )
        ))
        // Observing with viewLifecycleOwner ends observation with the view, matching the
        // view-scoped teardown in onDestroyView.
        passwordEditViewModel.viewPasswordEditState.observe(viewLifecycleOwner, MultiObserver(this, 4))
        // On the first pass the subscription from onCreate is still live and this is skipped;
        // after the view is destroyed and rebuilt, it resubscribes.
        if (this.disposable.isDisposed) {
            this.disposable = this.eventApi.navigationEvents.observe().subscribe(MultiConsumer(this, 4))
        }
        // Save attaches a UserSaveClickHandler to the view model, forgot-password sends the event
        // AuthClickListener also sends, and cancel defers to the activity's back handling.
        binding!!.secondButton.setOnClickListener { passwordEditViewModel.setNavigator(UserSaveClickHandler(this)) }
        binding!!.thirdButton.setOnClickListener { authViewModel.sendNavEvent(ForgotPasswordEvent(ProfileResult.Confirmed, true)) }
        binding!!.firstButton.setOnClickListener { activity?.onBackPressed() }

    }

    companion object
}
