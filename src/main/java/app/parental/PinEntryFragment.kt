/*
 * Lets the user type a parental-control PIN on a picker, passes it to the view model for checking,
 * and updates the screen for each result the view model publishes. onAttach injects the
 * dependencies, onCreate reads the ParentalMetadata argument and gets the view model, and
 * onCreateView binds the views and connects the picker and buttons to view-model calls. Results
 * arrive only through the observers set in onViewCreated: a PIN error, the enter-PIN or forgot-PIN
 * layout, a reset-sent snackbar, or a PinVerified event followed by dismissal. Every dismissal
 * also sends a Dismissed event on the shared event channel.
 */
package app.parental

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.leanback.widget.picker.Picker
import events.EventApi
import events.ProfileResult
import app.auth.ui.ParentalVerifyEvent
import app.controllers.AccessibilityFocusManager
import core.CoreApplication
import app.fragment.BaseScreenFragment
import app.glide.generated.StringFormatter
import app.parental.control.ParentalControlResult
import app.parental.control.ParentalControlViewState
import app.parental.control.ParentalMetadata
import app.parental.viewmodel.ParentalControlViewModel
import app.snackbar.SnackbarController
import auth.api.AuthPresentationApi
import javax.inject.Inject
import no.amedia.direktesport.R
import no.tv2.android.tv.ui.parental.PinPicker
import ui.snackbar.NotificationStyles.NotificationType

class PinEntryFragment : BaseScreenFragment() {

    /**
     * Read from the "parcel" argument; null when newInstance gets no metadata, in which case the
     * settings texts are shown and no custom message is set.
     */
    private var pinArgs: ParentalMetadata? = null

    @Inject
    lateinit var presentationApi: AuthPresentationApi

    @Inject
    lateinit var authUIEventsApi: EventApi

    @Inject
    lateinit var snackbarController: SnackbarController

    @Inject
    lateinit var textHelper: StringFormatter

    @Inject
    lateinit var accessibilityController: AccessibilityFocusManager

    private lateinit var viewModel: ParentalControlViewModel

    // Views
    private lateinit var pinPicker: PinPicker
    private lateinit var pinPickerContainer: View
    private lateinit var pinForgotContainer: View
    private lateinit var textPinError: TextView
    private lateinit var textPinTitle: TextView
    private lateinit var textPinCustomMessage: TextView
    private lateinit var textPinMessage: TextView
    private lateinit var buttonLeft: Button
    private lateinit var buttonRight: Button
    private lateinit var buttonCenter: Button
    private lateinit var loadingView: View
    /**
     * Stays 0 until onCreate resolves it, so showPinError must not run before onCreate.
     */
    @ColorInt
    private var errorColor = 0

    override fun onAttach(context: Context) {
        val activity = requireActivity()
        val application = activity.application as CoreApplication
        // Injection runs before super.onAttach, so every @Inject field is set before any later
        // lifecycle callback uses it.
        ParentalFragmentInjector(application.coreComponent).inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style has to be set in onCreate, before the dialog is created, or it has no effect.
        setStyle(STYLE_NORMAL, R.style.TvThemeDialog)

        arguments?.let {
            pinArgs = it.getParcelable("parcel")
        }

        // Colors
        errorColor = ContextCompat.getColor(requireContext(), R.color.red)
        ContextCompat.getColor(requireContext(), R.color.gray_a)

        // The view model must exist before onCreateView wires listeners to it and onViewCreated
        // observes it.
        viewModel = presentationApi.getParentalControlViewModel(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewRoot =
            inflater.inflate(R.layout.tv_fragment_parental, container, false) as ViewGroup

        pinPicker = viewRoot.findViewById(R.id.pin_picker_view)
        // TalkBack state is read only once, when the view is built.
        pinPicker.accessibilityEnabled = accessibilityController.isTalkBackEnabled()

        pinPickerContainer = viewRoot.findViewById(R.id.pin_picker_container)
        pinForgotContainer = viewRoot.findViewById(R.id.forgot_pin_container)
        textPinError = viewRoot.findViewById(R.id.pin_error)
        textPinTitle = viewRoot.findViewById(R.id.pin_header_title)
        textPinCustomMessage = viewRoot.findViewById(R.id.pin_header_custom_message)
        textPinMessage = viewRoot.findViewById(R.id.pin_header_message)
        buttonLeft = viewRoot.findViewById(R.id.btn_left)
        buttonRight = viewRoot.findViewById(R.id.btn_right)
        buttonCenter = viewRoot.findViewById(R.id.btn_center)
        loadingView = viewRoot.findViewById(R.id.loading)

        // Submit PIN
        pinPicker.pinListener = object : PinPicker.PinListener {
            override fun onPinEntered() {
                // The check's outcome comes back through observePinState, not as a return value.
                viewModel.verifyPin(pinPicker.getPinInput())
            }
        }

        // A changed digit clears the last PIN error.
        pinPicker.addOnValueChangedListener(Picker.PickerValueListener { _, _ -> resetPinInput(null) })

        // Posted to the picker's queue, so the error line is hidden again after the view is
        // attached, whatever the change listener did during setup.
        pinPicker.post { resetPinInput(null) }

        // Only re-centres the picker columns; it does not submit or clear the entered digits.
        buttonLeft.setOnClickListener { pinPicker.centerColumns() }

        // Whatever state this reload produces reaches the screen through the observers in
        // onViewCreated.
        buttonRight.setOnClickListener { viewModel.loadAuthState() }
        return viewRoot
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the one after a verified PIN.
        authUIEventsApi.eventChannel.send(ParentalVerifyEvent(ProfileResult.Dismissed))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.observeLoading().observe(this) { isLoading ->
            loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
        // Error shows the message and moves focus; ValidPin reports and closes; Idle and ForgotPin
        // swap layouts and log a screen view; PinResetSend only shows a snackbar and leaves the
        // layout as it is.
        viewModel.observePinState().observe(this) { viewState ->
            when (val result = viewState.result) {
                is ParentalControlResult.Error -> {
                    resetPinInput(result.error)
                }
                is ParentalControlResult.ValidPin -> {
                    // Sent before dismiss() so that the receiver gets the verified PIN.
                    authUIEventsApi.eventChannel.send(
                        ParentalVerifyEvent(
                            ProfileResult.PinVerified,
                            result.pin
                        )
                    )
                    dismiss()
                }
                ParentalControlResult.Idle -> {
                    showEnterPinView()
                    applyAnalytics(viewState)
                }
                is ParentalControlResult.PinResetSend -> {
                    showConfirmPinReset(result.email)
                }
                is ParentalControlResult.ForgotPin -> {
                    showForgotPinView(result.email)
                    applyAnalytics(viewState)
                }
                // No outcome yet.
                null -> Unit
            }
        }
    }

    /**
     * The activity check stops requireActivity from throwing once the fragment is detached. A
     * ForgotPin result logs the forgot-PIN screen name; any other state, null included, logs the
     * main screen name.
     */
    private fun applyAnalytics(viewState: ParentalControlViewState?) {
        if (activity != null) {
            if (viewState?.result is ParentalControlResult.ForgotPin) {
                analyticsController.logScreenView(requireActivity(), getString(R.string.analytics_screen_parental_control_forgot_pin))
            } else {
                analyticsController.logScreenView(requireActivity(), getString(R.string.analytics_screen_parental_control))
            }
        }
    }

    /**
     * The snackbar is attached to the parent of this fragment's root view; if there is no view or
     * parent, nothing is shown.
     */
    private fun showConfirmPinReset(email: String) {
        (view?.parent as? View)?.let { parentView ->
            snackbarController.show(
                parentView,
                boldSubstring(
                    textHelper.formatString(R.string.dialog_parental_control_pin_email_send, email),
                    email
                ),
                NotificationType.CONFIRM,
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            )
        }
    }

    /**
     * needPinToConsumeContent true selects the content texts; false, or a null pinArgs, selects
     * the settings texts. When customMessage is null the custom-message view keeps whatever text
     * and visibility it already has.
     */
    private fun showEnterPinView() {
        resetPinInput(null)
        if (pinArgs?.needPinToConsumeContent == true) {
            textPinTitle.text = textHelper.formatString(R.string.parental_control_input_pin_content_title)
            textPinMessage.text = textHelper.formatString(R.string.parental_control_input_pin_content_description)
        } else {
            textPinTitle.text = textHelper.formatString(R.string.parental_control_input_pin_settings_title)
            textPinMessage.text = textHelper.formatString(R.string.parental_control_input_pin_settings_description)
        }
        pinArgs?.customMessage?.let {
            textPinCustomMessage.text = it
            textPinCustomMessage.visibility = View.VISIBLE
        }
        pinPickerContainer.visibility = View.VISIBLE
        pinForgotContainer.visibility = View.GONE
    }

    /**
     * Each call replaces the centre button's listener, so it only ever requests one reset per
     * click. Focus moves to that button because the picker is hidden.
     */
    private fun showForgotPinView(email: String) {
        showPinError(errorColor, "")
        buttonCenter.setOnClickListener { viewModel.requestPinReset() }
        textPinTitle.text = textHelper.formatString(R.string.parental_control_forgot_pin_header)
        textPinMessage.text = boldSubstring(
            textHelper.formatString(R.string.parental_control_forgot_pin_description, email),
            email
        )
        pinPickerContainer.visibility = View.GONE
        pinForgotContainer.visibility = View.VISIBLE
        buttonCenter.requestFocus()
    }

    /**
     * A non-null error moves focus to the left button, re-centres the picker and shows the text.
     * Null only hides the error line. An empty string still moves focus, but showPinError then
     * hides the line.
     */
    private fun resetPinInput(error: String?) {
        if (error != null) {
            buttonLeft.requestFocus()
            pinPicker.centerColumns()
            showPinError(errorColor, error)
        }else{
            showPinError(errorColor, "")
        }
    }

    /**
     * INVISIBLE, not GONE, keeps the line's space reserved, so the views around it do not shift
     * when an error appears or clears.
     */
    private fun showPinError(@ColorInt color: Int, text: String) {
        if (text.isNotEmpty()) {
            textPinError.setTextColor(color)
            textPinError.text = text
            textPinError.visibility = View.VISIBLE
        } else {
            textPinError.visibility = View.INVISIBLE
        }
    }

    companion object {

        /**
         * Stores the metadata under the same "parcel" key that onCreate reads; a null value is
         * stored too and read back as null.
         */
        fun newInstance(pinArgs: ParentalMetadata? = null): PinEntryFragment {
            val fragment = PinEntryFragment()
            val bundle = Bundle()
            bundle.putParcelable("parcel", pinArgs)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Bolds only the first, case-sensitive match; with no match the text is returned unstyled.
         * Example: text "xx abc" and "abc" give start 3 and end 6. An empty textToBold matches at
         * 0 and gives a zero-length span.
         */
        fun boldSubstring(text: String, textToBold: String): SpannableStringBuilder {
            val start = text.indexOf(textToBold, ignoreCase = false)
            val textWithStyle = SpannableStringBuilder(text)
            if (start > -1)
                textWithStyle.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    start + textToBold.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            return textWithStyle
        }
    }

}
