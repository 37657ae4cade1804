/*
 * Drives a parental PIN screen that either verifies a PIN or switches to a forgot-PIN form.
 * onCreate reads ParentalMetadata from the "parcel" argument and subscribes to the view model's
 * loading and pin-state streams, whose values all flow through render. A valid PIN, a back press
 * the view model doesn't consume, or dismissal is reported to the activity-shared
 * NavEventViewModel as a ParentalVerifyEvent. The view binding can be rebuilt in place on
 * configuration changes, after which the last loading and pin values are replayed onto it.
 */
package parentalcontrol

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.activity.m_2
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.window.layout.d_2
import app.auth.ui.AuthNavigator
import app.auth.ui.AuthScreenState
import app.auth.ui.NavEventViewModel
import app.auth.ui.ParentalVerifyEvent
import app.bindings.screens.ParentalControlBinding
import app.feature.AnalyticsScreen
import app.parental.control.ParentalControlResult
import app.parental.control.ParentalControlViewState
import app.parental.control.ParentalMetadata
import analytics2.AnalyticsTracker
import auth.api.AuthPresentationApi
import com.google.android.material.snackbar.Snackbar
import viewmodel.ViewModelFactory
import javax.inject.Inject
import no.amedia.direktesport.R
import no.tv2.android.lib.commontoolkit.extensions.hideKeyboard
import events.ProfileResult
import app.parental.viewmodel.ParentalControlViewModel
import com.google.android.material.snackbar.BaseTransientBottomBar

class ParentalControlFragment : Fragment(), AuthNavigator, AuthScreenState {

    /**
     * Null, or a false needPinToConsumeContent, gives the settings-style texts, and a null
     * customMessage hides the custom description.
     */
    var parentalControlConfig: ParentalMetadata? = null

    @Inject lateinit var authPresentationApi: AuthPresentationApi
    @Inject lateinit var viewModelFactory: ViewModelFactory
    /**
     * Nullable, so every trackScreen call is skipped silently when it is unset.
     */
    @Inject var analyticsTracker: AnalyticsTracker? = null

    /**
     * Obtained from the activity's ViewModelProvider, so other fragments of the same activity
     * share this instance.
     */
    private lateinit var authViewModel: NavEventViewModel
    private lateinit var parentalControlViewModel: ParentalControlViewModel
    /**
     * Set in onCreateView and cleared in onDestroyView; the `!!` uses elsewhere assume a view
     * exists when they run.
     */
    private var binding: ParentalControlBinding? = null

    /**
     * Returns true for every action, so the IME event counts as handled even when it is neither
     * Done nor Go and no PIN is submitted.
     */
    private val editorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
            submitPin()
        }
        true
    }

    override fun onAttach(context: Context) {
        m_2.r(this)
        super.onAttach(context)

        // viewModelFactory must already be set at this point, or the lateinit access throws.
        authViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(NavEventViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentalControlConfig = arguments?.getParcelable("parcel")
        // Both observers use the fragment, not its view, as lifecycle owner, so they can fire
        // while binding is null; the loading update therefore uses safe calls.
        parentalControlViewModel = authPresentationApi.getParentalControlViewModel(this).apply {
            observeLoading().observe(this@ParentalControlFragment) {
                binding?.loadingLayout?.isVisible = it
            }

            observePinState().observe(this@ParentalControlFragment) {
                render(it)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ParentalControlBinding.inflate(inflater, container, false).also {
            binding = it
        }.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The listener is cleared from the picker's last child, which must be an EditText or the
        // cast throws.
        binding?.apply {
            (pinPicker.getChildAt(pinPicker.childCount - 1) as EditText).setOnEditorActionListener(null)
        }
        binding = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding?.apply {
            (pinPicker.getChildAt(pinPicker.childCount - 1) as EditText).setOnEditorActionListener(null)
        }

        // Discards the current layout and inflates a fresh binding into the fragment's root, so
        // the new configuration's resources apply; if the root is missing or not a ViewGroup,
        // binding becomes null.
        binding = with(view as? ViewGroup) {
            if (this != null) {
                removeAllViews()
                ParentalControlBinding.inflate(LayoutInflater.from(this@ParentalControlFragment.context), this, true).apply {
                    pinPicker.setOnEditorActionListener(editorActionListener)
                }
            } else {
                null
            }
        }
        // We need to set loading state and render again, so that it shows proper screen
        parentalControlViewModel.observeLoading().value?.apply {
            binding!!.loadingLayout.isVisible = this
        }
        parentalControlViewModel.observePinState().value?.apply {
            render(this)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding is already set by onCreateView, which runs before this.
        binding!!.pinPicker.setOnEditorActionListener(editorActionListener)
    }

    override fun getTitleRes(): Int {
        return 0
    }

    override fun getCloseIconRes(): Int = R.drawable.authui_ic_popup_close

    override fun isCloseButtonVisible(): Boolean = true

    override fun isHomeAsUpEnabled(): Boolean = false

    /**
     * Hides the keyboard first. A false from handleBackPress means the view model did not take the
     * back press, so Cancelled is sent and false is returned; true is returned when the view model
     * handled it.
     */
    override fun canDismiss(): Boolean {
        activity?.hideKeyboard()

        // While the forgot-PIN form shows, the view model takes back itself (back to the PIN form).
        return if (!parentalControlViewModel.handleBackPress()) {
            authViewModel.handleNavEvent(ParentalVerifyEvent(ProfileResult.Cancelled))
            false
        } else {
            true
        }
    }

    /**
     * Unlike canDismiss, this reports Cancelled without asking the view model.
     */
    override fun dismiss() {
        authViewModel.handleNavEvent(ParentalVerifyEvent(ProfileResult.Cancelled))
        activity?.hideKeyboard()
    }

    override fun clearState() {}

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to the screen records another PARENTAL_CONTROL view.
        activity?.let { analyticsTracker?.trackScreen(it, AnalyticsScreen.PARENTAL_CONTROL, TAG) }
    }

    private fun submitPin() {
        activity?.hideKeyboard()

        // The PIN is read straight from the picker.
        parentalControlViewModel.verifyPin(binding!!.pinPicker.pin)
    }

    private fun render(viewState: ParentalControlViewState) {
        when (val result = viewState.result) {
            // A null result leaves the screen as it is.
            null -> Unit
            is ParentalControlResult.Error ->
                renderError(result.error)

            is ParentalControlResult.ValidPin -> {
                // Parents have confirmed that they have access to the profile
                authViewModel.handleNavEvent(ParentalVerifyEvent(ProfileResult.Verified, result.pin))
            }

            // Idle redraws the whole PIN form, re-pointing the primary button to submitPin and
            // showing the picker and secondary button that ForgotPin hid. Both branches reuse the
            // same views, so each must reset everything it changes.
            ParentalControlResult.Idle -> {
                binding!!.apply {
                    when {
                        // Only an explicit true selects the content texts; false or a null config
                        // falls to the settings texts.
                        parentalControlConfig?.needPinToConsumeContent == true -> {
                            titleText.setText(R.string.parental_control_input_pin_content_title)
                            descriptionText.setText(R.string.parental_control_input_pin_content_description)
                        }

                        else -> {
                            titleText.setText(R.string.parental_control_input_pin_settings_title)
                            descriptionText.setText(R.string.parental_control_input_pin_settings_description)
                        }
                    }

                    if (parentalControlConfig?.customMessage != null) {
                        customDescriptionText.text = parentalControlConfig?.customMessage
                        customDescriptionText.visibility = View.VISIBLE
                    } else {
                        customDescriptionText.visibility = View.GONE
                    }

                    primaryButton.setOnClickListener {
                        submitPin()
                    }
                    secondaryButton.setOnClickListener {
                        // The forgot-PIN button asks the view model to loadAuthState.
                        parentalControlViewModel.loadAuthState()
                    }

                    primaryButton.setText(R.string.parental_control_input_pin_button_verify)

                    secondaryButton.visibility = View.VISIBLE
                    pickerContainer.visibility = View.VISIBLE
                    secondaryButton.text = getString(R.string.parental_control_input_pin_forgot)

                    pinPicker.requestFocus()
                    // Focus is requested again in a post, so it is retried after the work already
                    // queued on the UI thread, such as laying out a freshly inflated form.
                    pinPicker.post { pinPicker.requestFocus() }
                }

                // Idle and ForgotPin both record a screen view here; the other results do not.
                navigateToPinScreen(viewState)
            }

            is ParentalControlResult.PinResetSend -> {
                // Success-tinted confirmation that includes the email address the reset was sent
                // to.
                Snackbar
                    .make(
                        requireView(),
                        d_2.p(getString(R.string.auth_email_sent_recipient, result.email), result.email),
                        BaseTransientBottomBar.LENGTH_LONG,
                    ).apply {
                        setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.branding_notification_success))
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.branding_black))
                        show()
                    }
            }

            is ParentalControlResult.ForgotPin -> {
                // The forgot-PIN form keeps the same views: the primary button now requests a PIN
                // reset, and the picker and secondary button stay hidden until an Idle result
                // shows them again.
                binding!!.apply {
                    primaryButton.setOnClickListener {
                        parentalControlViewModel.requestPinReset()
                    }

                    titleText.setText(R.string.parental_control_forgot_pin_header)

                    descriptionText.text = d_2.p(
                        getString(
                            R.string.parental_control_forgot_pin_description,
                            result.email,
                        ),
                        result.email,
                    )

                    primaryButton.setText(R.string.parental_control_forgot_pin_confirm)

                    pickerContainer.isGone = true
                    secondaryButton.isGone = true
                }

                navigateToPinScreen(viewState)
            }
        }
    }

    /**
     * Only records an analytics screen: the forgot-PIN screen for ForgotPin, otherwise the
     * parental control screen.
     */
    private fun navigateToPinScreen(viewState: ParentalControlViewState) {
        activity?.let {
            if (viewState.result is ParentalControlResult.ForgotPin) {
                analyticsTracker?.trackScreen(it, AnalyticsScreen.PARENTAL_CONTROL_FORGOT_PIN_CODE, TAG)
            } else {
                analyticsTracker?.trackScreen(it, AnalyticsScreen.PARENTAL_CONTROL, TAG)
            }
        }
    }

    /**
     * Warning-tinted snackbar showing the error text as given.
     */
    private fun renderError(error: String) {
        Snackbar
            .make(requireView(), error, BaseTransientBottomBar.LENGTH_LONG)
            .apply {
                setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.branding_notification_warning))
                setTextColor(ContextCompat.getColor(requireContext(), R.color.branding_black))
                show()
            }
    }

    companion object {
        /**
         * Also passed as the label on every trackScreen call.
         */
        const val TAG: String = "ParentalControlFragment"
    }
}
