/*
 * Shows a phone-verification dialog whose layout is bound by hand into a LoginFormBinding and
 * redrawn from a ScreenViewModel's state. Dependencies come from the shared app component in
 * onAttach, the view model is fetched in onCreate and the binding is built in onCreateView, so
 * each step relies on the one before it. Every state emission feeds a renderer whose callback
 * calls requestCode or verifyCode, which read the trimmed input and hand it to the view model. On
 * dismissal the last result decides whether a success or a cancellation event is published.
 */
package auth.phoneverification

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import no.amedia.direktesport.R
import no.tv2.android.lib.commontoolkit.extensions.hideKeyboardFromView
import no.tv2.android.lib.commonui.Tv2TextView
import app.auth.ui.AuthModule
import app.auth.ui.PhoneVerifyEvent
import app.auth.ui.ProfilesRemoteUseCase
import app.bindings.screens.LoginFormBinding
import app.di2.AppComponent
import events.EventApi
import events.ProfileResult
import app.feature.AnalyticsEvent
import app.ui.text.ErrorTextWatcher
import viewmodel.ViewModelFactory
import app.views.ViewLookup
import analytics2.AnalyticsTracker
import auth.api.AuthPresentationApi
import auth.phone.PhoneVerificationResult
import viewmodel2.ScreenViewModel

class PhoneVerificationFragment : DialogFragment() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Assigned in onAttach; reading any of these lateinit fields before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory : ViewModelFactory
    lateinit var eventApi : EventApi
    lateinit var authPresentationApi : AuthPresentationApi
    /**
     * Set only in onCreate, which needs authPresentationApi to be assigned already.
     */
    lateinit var phoneVerificationViewModel: ScreenViewModel
    /**
     * Declared nullable, so every tracking call goes through ?. and does nothing while it is null.
     */
    var analytics: AnalyticsTracker? = null

    var phoneTextWatcher: ErrorTextWatcher? = null
    /**
     * Non-null only between onCreateView and onDestroyView; the !! reads in this class throw
     * outside that window.
     */
    var binding: LoginFormBinding? = null

    /**
     * Detaches the watcher from the edit text of its own inputLayout, then drops the reference; it
     * does nothing when no watcher is set.
     */
    fun unbindPhoneTextWatcher() {
        // The watcher@ label is needed because inside the inner run, this refers to the EditText
        // rather than the watcher.
        phoneTextWatcher?.run watcher@{
            inputLayout.editText?.run {
                removeTextChangedListener(this@watcher)
            }
        }
        phoneTextWatcher = null
    }

    /**
     * Hides the keyboard and passes the trimmed input to selectSport, so " 12345678 " arrives as
     * "12345678"; the analytics event is recorded afterwards.
     */
    fun requestCode() {
        binding!!.run {
            inputField.hideKeyboardFromView()
            phoneVerificationViewModel.selectSport(inputField.text.toString().trim())
        }
        analytics?.trackEvent(AnalyticsEvent.PHONE_VERIFICATION_CODE_REQUESTED)
    }

    /**
     * Handles input the same way as requestCode but passes it to search and records no analytics
     * event.
     */
    fun verifyCode() {
        binding!!.run {
            inputField.hideKeyboardFromView()
            phoneVerificationViewModel.search(inputField.text.toString().trim())
        }
    }

    /**
     * The button row and the progress bar are always opposite: with visible false, the row becomes
     * INVISIBLE while the bar is shown and set VISIBLE.
     */
    fun setButtonsVisible(visible: Boolean) {
        // INVISIBLE keeps the row's space in the layout while it is hidden, unlike the progress
        // bar, which goes GONE.
        binding!!.buttonContainer.visibility = if(visible) View.VISIBLE else View.INVISIBLE
        binding!!.progressBar.run {
            when(visible){
                true -> hide()
                false -> show()
            }
            visibility = if(visible) View.GONE else View.VISIBLE
        }
    }

    fun setLoadingVisible(visible: Boolean) {
        binding!!.loadingLayout.visibility = if(visible) View.VISIBLE else View.GONE
    }

    /**
     * The cast throws ClassCastException if AuthModule.component is not an AppComponent.
     */
    override fun onAttach(context: Context) {
        val component = AuthModule.component as AppComponent
        viewModelFactory = component.createCallbackMap()
        authPresentationApi = component.eventBus
        eventApi = component.eventApi
        analytics = component.analyticsTracker
        super.onAttach(context)
        val functionsTestViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(ProfilesRemoteUseCase::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, for it to take effect.
        setStyle(STYLE_NO_TITLE, R.style.TV2BrandingComponents_DialogFragment)
        phoneVerificationViewModel = authPresentationApi.getScreenViewModel(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.authui_fragment_phone_verification, container, false)

        // Every child view is required; the id of the first missing one is reported.
        var id = R.id.authui_phone_verification_button_primary
        // return@bind leaves the block with id still holding the lookup that failed, which the
        // error message below uses.
        run bind@{
            val primaryButton = ViewLookup.findChildViewById<AppCompatButton>(id, v) ?: return@bind
            id = R.id.authui_phone_verification_button_secondary
            val secondaryButton = ViewLookup.findChildViewById<AppCompatButton>(id, v) ?: return@bind
            id = R.id.authui_phone_verification_container_buttons
            val buttonContainer = ViewLookup.findChildViewById<LinearLayout>(id, v) ?: return@bind
            id = R.id.authui_phone_verification_content
            val contentLayout = ViewLookup.findChildViewById<FrameLayout>(id, v) ?: return@bind
            id = R.id.authui_phone_verification_content_progress
            val contentProgress = ViewLookup.findChildViewById<ProgressBar>(id, v) ?: return@bind
            id = R.id.authui_phone_verification_edit
            val inputField = ViewLookup.findChildViewById<TextInputEditText>(id, v) ?: return@bind
            id = R.id.authui_phone_verification_input_layout
            val inputLayout = ViewLookup.findChildViewById<TextInputLayout>(id, v) ?: return@bind
            id = R.id.authui_phone_verification_layout_loading
            val loadingLayout = ViewLookup.findChildViewById<FrameLayout>(id, v) ?: return@bind
            id = R.id.authui_phone_verification_progressbar
            val progressBar = ViewLookup.findChildViewById<ContentLoadingProgressBar>(id, v) ?: return@bind
            id = R.id.authui_phone_verification_text
            val infoText = ViewLookup.findChildViewById<Tv2TextView>(id, v) ?: return@bind
            id = R.id.authui_phone_verification_title
            // The title is only checked for presence and is not stored in the binding.
            ViewLookup.findChildViewById<Tv2TextView>(id, v) ?: return@bind

            // The cast throws ClassCastException unless the layout root is a RelativeLayout.
            val root = v as RelativeLayout
            binding = LoginFormBinding(root,
                    primaryButton,
                    secondaryButton,
                    buttonContainer,
                    loadingLayout,
                    contentProgress,
                    inputField,
                    inputLayout,
                    contentLayout,
                    progressBar,
                    infoText)

            // Returns from onCreateView itself, so the error path below runs only when a lookup
            // failed.
            return root
        }
        val resourceName = v.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the watcher and clearing binding stops the fragment from holding the destroyed
        // views; later !! reads would throw.
        unbindPhoneTextWatcher()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val result = phoneVerificationViewModel.observeState().value?.result
        // Only a Success result publishes Success; any other result, including a missing state,
        // publishes Cancelled and records an abort.
        if (result is PhoneVerificationResult.Success) {
            eventApi.events().publish(PhoneVerifyEvent(ProfileResult.Success))
        } else {
            eventApi.events().publish(PhoneVerifyEvent(ProfileResult.Cancelled))
            analytics?.trackEvent(AnalyticsEvent.PHONE_VERIFICATION_ABORTED)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // retry() runs on every view creation, before the observer is attached.
        phoneVerificationViewModel.retry()

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, which keeps
        // binding!! non-null inside the callback.
        phoneVerificationViewModel.observeState().observe(viewLifecycleOwner) { state ->
            PhoneVerificationContentViewStateRenderer(binding!!) {
                // A new renderer is built for each state, and its callback maps CODE_REQUESTED to
                // requestCode and CODE_VERIFIED to verifyCode.
                when (it) {
                    PhoneVerificationAction.CODE_REQUESTED -> this.requestCode()
                    PhoneVerificationAction.CODE_VERIFIED -> this.verifyCode()
                }
            }.render(state)
        }
    }
}
