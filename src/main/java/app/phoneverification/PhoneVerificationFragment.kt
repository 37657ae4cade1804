/*
 * Dialog-themed screen that takes the user through phone verification in two steps: a phone number
 * field prefilled from the logged-in session, then an SMS code field. Dependencies are injected in
 * onAttach and the view model is fetched in onCreate. onStart observes the view model's state and
 * switches the layout, button action and error texts for each result; onStop removes that observer
 * and re-enables input. Both submits go through the view model, and onDismiss posts Confirmed or
 * Dismissed depending on whether the last state was Success.
 */
package app.phoneverification

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import app.fragment.BaseScreenFragment
import app.auth.ui.PhoneVerifyEvent
import core.CoreApplication
import events.EventApi
import events.ProfileResult
import logging.Logger2
import app.phoneverification.databinding.PhoneVerificationBinding
import kotlinx.coroutines.rx2.asObservable
import app.session.state.SessionState
import auth.api.AuthPresentationApi
import auth.phone.PhoneVerificationResult as PhoneVerificationViewResult
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import no.amedia.direktesport.R
import session.SessionStateHolder
import viewmodel2.ScreenViewModel

class PhoneVerificationFragment : BaseScreenFragment() {

    /**
     * Null until onCreateView; later access uses safe calls, so callbacks arriving without a view
     * do nothing.
     */
    private var binding: PhoneVerificationBinding? = null

    @Inject
    lateinit var sessionWatcher: SessionStateHolder

    @Inject
    lateinit var authPresentationApi: AuthPresentationApi

    @Inject
    lateinit var uiEventsApi: EventApi

    /**
     * Assigned in onCreate; onStart, onStop, both submits and onDismiss read it, so they depend on
     * onCreate having run first.
     */
    private lateinit var verifyViewModel: ScreenViewModel

    /** While a field has focus the soft keyboard stays up. */
    private val showKeyboardOnFocus = View.OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            // Acts only when focus is gained; losing focus leaves the soft input mode as it is,
            // and a missing dialog makes this a no-op.
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    override fun onAttach(context: Context) {
        requireActivity()
        // Injection happens before super.onAttach, so the injected fields are already set when the
        // base class attaches.
        PhoneVerificationComponent((requireActivity().application as CoreApplication).appDependencies).inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogTheme(R.style.TvThemeDialog)
        // The fragment itself is passed in to obtain the view model.
        verifyViewModel = authPresentationApi.getScreenViewModel(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.tv_fragment_phone_verification, container, false)
        val b = PhoneVerificationBinding.bind(view)
        // Prefills the phone field with the number of the first logged-in session
        val phoneNumber = sessionWatcher.sessionState.asObservable().filter({ it is SessionState.LoggedIn }).firstOrError().map({ (it as SessionState.LoggedIn).userInfo.mobileNumber })
        // firstOrError takes only the first LoggedIn state, so later session changes don't
        // overwrite the field; if the stream ends without one, the error goes to Logger2.e.
        phoneNumber.observeOn(AndroidSchedulers.mainThread()).subscribe({ b.editPhone.setText(it) }, Logger2::e)

        analyticsController.logScreenView(requireActivity(), getString(R.string.analytics_screen_phone_verification))

        // Initial layout is the phone step: phone field and verify button shown, code field
        // hidden.
        b.editPhone.visibility = View.VISIBLE
        b.phoneVerificationVerifyButton.visibility = View.VISIBLE
        b.phoneVerificationSubtitle.text = getString(R.string.phone_verification_number_subtitle)
        // Posted so the focus request runs from the view's message queue rather than during
        // inflation.
        b.phoneVerificationSubtitle.post { b.phoneVerificationSubtitle.requestFocus() }
        b.editCode.visibility = View.GONE
        b.inputContainer.visibility = View.VISIBLE
        // Both fields get their handlers now; visibility alone decides which one the user can
        // reach.
        b.editPhone.setOnEditorActionListener(EditorActionHandler(b.editPhone, this))
        b.editPhone.setOnFocusChangeListener(showKeyboardOnFocus)
        b.editCode.setOnEditorActionListener(EditorActionHandler(b.editCode, this))
        b.editCode.setOnFocusChangeListener(showKeyboardOnFocus)
        // Starts by submitting the phone number; the Idle branch rebinds this button to
        // submitCode.
        b.phoneVerificationVerifyButton.setOnClickListener({ submitPhone() })
        b.phoneVerificationCancelButton.setOnClickListener({ dismiss() })
        binding = b
        return view
    }

    override fun onStart() {
        super.onStart()
        // The fragment is the lifecycle owner here, and onStop also removes the observers
        // explicitly.
        verifyViewModel.observeState().observe(this) {
            binding?.apply {
                when (it.result) {
                    is PhoneVerificationViewResult.Idle -> {
                        phoneVerificationVerifyButtonLoading.setLoading(false)
                        editPhone.isEnabled = true
                        editCode.isEnabled = true
                        analyticsController.logScreenView(requireActivity(), getString(R.string.analytics_screen_phone_verification_pin))

                        editPhone.visibility = View.GONE
                        editCode.visibility = View.VISIBLE
                        editCode.requestFocus()

                        // Asks the input method to show the keyboard for the code field; nothing
                        // happens if the service or context is missing.
                        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                        imm?.showSoftInput(editCode, InputMethodManager.SHOW_IMPLICIT)

                        phoneVerificationVerifyButton.setText(R.string.phone_verification_complete_button)
                        // Rebinds the button so the next tap sends the code instead of the phone
                        // number.
                        phoneVerificationVerifyButton.setOnClickListener({ submitCode() })

                        phoneVerificationSubtitle.text = getString(R.string.phone_verification_code_subtitle)
                        // Spoken to accessibility services so the change of step is heard, not
                        // just seen.
                        phoneVerificationSubtitle.announceForAccessibility(phoneVerificationSubtitle.text)
                        editPhone.visibility = View.GONE
                        inputContainer.visibility = View.VISIBLE
                    }

                    is PhoneVerificationViewResult.InvalidPhoneNumber -> {
                        phoneVerificationVerifyButtonLoading.setLoading(false)
                        editPhone.isEnabled = true
                        editCode.isEnabled = true

                        // The error from the result stays visible until a later Sending state
                        // hides it.
                        textErrorPhone.visibility = View.VISIBLE
                        textErrorPhone.text = it.result.error
                    }

                    is PhoneVerificationViewResult.InvalidSmsCode -> {
                        phoneVerificationVerifyButtonLoading.setLoading(false)
                        editPhone.isEnabled = true
                        editCode.isEnabled = true

                        textErrorCode.visibility = View.VISIBLE
                        textErrorCode.text = it.result.error
                    }

                    is PhoneVerificationViewResult.Success -> {
                        phoneVerificationVerifyButtonLoading.setLoading(false)
                        editPhone.isEnabled = true
                        editCode.isEnabled = true
                        confirmationMessage.text = getString(R.string.phone_verification_success_message)
                        phoneVerificationVerifyButtonLoading.setLoading(false)
                        confirmationContainer.visibility = View.VISIBLE
                        inputContainer.visibility = View.INVISIBLE
                        // Inputs are hidden and the confirmation shown, then the dialog closes
                        // after 1000 ms; onDismiss then sees Success and posts Confirmed.
                        inputContainer.postDelayed({ dismiss() }, 1000)
                    }

                    is PhoneVerificationViewResult.Sending -> {
                        // Clears both old errors and locks input while the request is in flight.
                        textErrorPhone.visibility = View.GONE
                        textErrorCode.visibility = View.GONE
                        phoneVerificationVerifyButtonLoading.setLoading(true)
                        editPhone.isEnabled = false
                        editCode.isEnabled = false
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Input is re-enabled so a stop during Sending does not leave the fields locked on return.
        verifyViewModel.observeState().removeObservers(this)
        binding?.apply {
            phoneVerificationVerifyButtonLoading.setLoading(false)
            editPhone.isEnabled = true
            editCode.isEnabled = true
        }
    }

    fun submitPhone() {
        // Sends the phone text to selectSport, or an empty string when there is no view.
        verifyViewModel.selectSport(binding?.editPhone?.text?.toString() ?: "")
    }

    fun submitCode() {
        // Sends the code text to search, or an empty string when there is no view.
        verifyViewModel.search(binding?.editCode?.text?.toString() ?: "")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reads the current state only; a null state or any result other than Success counts as a
        // dismissal.
        if (verifyViewModel.observeState().value?.result is PhoneVerificationViewResult.Success) {
            uiEventsApi.eventBus().post(PhoneVerifyEvent(ProfileResult.Confirmed))
            // The success analytics event is tracked only on the confirmed path.
            analyticsController.trackEvent(R.string.analytics_mobileverification_success, null)
        } else {
            uiEventsApi.eventBus().post(PhoneVerifyEvent(ProfileResult.Dismissed))
        }
    }

    companion object
}
