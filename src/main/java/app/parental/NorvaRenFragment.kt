/*
 * Shows a dialog-styled screen where a PIN is chosen on a PinPicker and handed to
 * NorvaRenViewModel, either when the picker reports a finished entry or when the right button is
 * pressed. The view model answers through its results event. An OK result offers a Success
 * ParentalVerifyEvent with the PIN on the shared EventApi and dismisses the dialog. An ERROR
 * result shows its message in red under the picker. Dependencies are set in onAttach, so
 * everything that reaches the view model runs after they exist.
 */
package app.parental

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.leanback.widget.picker.Picker
import app.auth.ui.ParentalVerifyEvent
import di.CachedProvider
import util.Checks as ComponentChecks
import app.controllers.AccessibilityFocusManager
import app.di6.AppViewModelFactory
import app.fragment.BaseScreenFragment
import no.amedia.direktesport.R
import core.CoreApplication
import no.tv2.android.tv.ui.parental.PinPicker
import events.EventApi
import events.ProfileResult
import providers.AccessibilityControllerFactory
import app.config5.WatchHistoryProvider
import unnamed.LocaleProvider

class NorvaRenFragment : BaseScreenFragment() {

    companion object

    /**
     * Created lazily on first access through viewModelFactoryTv, so that field must be assigned in
     * onAttach before any listener or observer touches viewModel.
     */
    private val viewModel: NorvaRenViewModel by viewModels { viewModelFactoryTv }

    lateinit var viewModelFactoryTv: AppViewModelFactory<NorvaRenViewModel>
    lateinit var accessibilityController: AccessibilityFocusManager
    lateinit var authUIEventsApi: EventApi

    private lateinit var pinPicker: PinPicker
    private lateinit var buttonRight: Button
    private lateinit var textPinError: TextView
    /**
     * Resolved red colour, set in onCreateView; it stays 0 until then.
     */
    @ColorInt private var errorColor = 0

    // Dependencies are taken from the application's core component.
    override fun onAttach(context: Context) {
        requireActivity()
        val coreComponent = (requireActivity().application as CoreApplication).coreComponent
        val textHelper = coreComponent.getResourceStringProvider()
        val viewModelProvider = javax.inject.Provider { NorvaRenViewModel(textHelper) }
        navigationController = LocaleProvider.provideNavigationController(coreComponent)
        val analytics = coreComponent.getAnalyticsController()
        ComponentChecks.checkProvided(analytics)
        analyticsController = analytics
        val authUIEvents = WatchHistoryProvider.resolveWatchHistory(coreComponent.getSdkLibraryAccess())
        ComponentChecks.checkProvided(authUIEvents)
        authUIEventsApi = authUIEvents
        viewModelFactoryTv = AppViewModelFactory(CachedProvider.of(viewModelProvider))
        accessibilityController = AccessibilityControllerFactory.get(coreComponent)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TvThemeDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewRoot = inflater.inflate(R.layout.tv_fragment_parental_new_pin, container, false) as ViewGroup

        errorColor = ContextCompat.getColor(requireContext(), R.color.red)
        pinPicker = viewRoot.findViewById(R.id.pin_picker_view)
        val pinPickerContainer: View = viewRoot.findViewById(R.id.pin_picker_container)
        textPinError = viewRoot.findViewById(R.id.pin_error)
        val headerTitleText: TextView = viewRoot.findViewById(R.id.pin_header_title)
        buttonRight = viewRoot.findViewById(R.id.btn_right)
        // Passes the TalkBack state to the picker so it can adapt its behaviour for screen-reader
        // users.
        pinPicker.accessibilityEnabled = accessibilityController.isTalkBackEnabled()
        // Submitting a completed entry goes through the same view model call as the button, so
        // length validation lives in one place.
        pinPicker.pinListener = object : PinPicker.PinListener {
            override fun onPinEntered() {
                viewModel.submitPin(pinPicker.getPinInput())
            }
        }
        // Enables the button only at exactly four characters; for example "12" keeps it disabled,
        // while "1234" enables it.
        pinPicker.addOnValueChangedListener(Picker.PickerValueListener { _, _ ->
            buttonRight.isEnabled = pinPicker.getPinInput().length == 4
        })
        // Posting defers centring until the picker has been laid out and its column sizes are
        // known.
        pinPicker.post { pinPicker.centerColumns() }
        // The right button submits the entered PIN.
        buttonRight.setOnClickListener { viewModel.submitPin(pinPicker.getPinInput()) }

        return viewRoot
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Offered on every dismissal, so Cancelled also follows a Success.
        authUIEventsApi.events().offer(ParentalVerifyEvent(ProfileResult.Cancelled))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observed with the fragment itself as lifecycle owner; each result becomes either a
        // verify event or an error message.
        viewModel.results.observe(this) {
            if (it is PinResult.OK) {
                // Reports Success carrying the entered PIN, then closes: dismiss() reports Cancelled
                // at once (onDismiss), which must come after it.
                val pin = it.pin
                authUIEventsApi.events().offer(ParentalVerifyEvent(ProfileResult.Success, pin))
                dismiss()
            } else if (it is PinResult.ERROR) {
                // The ERROR message is a non-null String, so this call always takes the showing
                // branch of setPinError.
                setPinError(it.error)
            }
        }

        val screenName = getString(R.string.analytics_screen_parental_control_new_pin)
        // Logged each time the view is created.
        analyticsController.logScreenView(requireActivity(), screenName)
    }

    /**
     * A non-null message returns focus to the picker, recentres its columns and shows the text;
     * null clears it through the empty-text path.
     */
    private fun setPinError(message: String?) {
        if (message != null) {
            pinPicker.requestFocus()
            pinPicker.centerColumns()
            setErrorText(errorColor, message)
        } else {
            setErrorText(errorColor, "")
        }
    }

    private fun setErrorText(@ColorInt color: Int, errorText: String) {
        // Empty text hides the label with INVISIBLE rather than GONE, so it keeps its space and
        // the layout does not shift when an error appears.
        if (errorText.isNotEmpty()) {
            textPinError.setTextColor(color)
            textPinError.text = errorText
            textPinError.visibility = View.VISIBLE
        } else {
            textPinError.visibility = View.INVISIBLE
        }
    }
}
