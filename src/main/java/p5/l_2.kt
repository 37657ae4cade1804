/*
 * Routes callbacks from several interfaces through one class: the integer selector chooses which
 * body runs, and target and the argument are cast to the types that body expects, so a mismatched
 * pair fails with a ClassCastException at the first cast. accept updates a forgot-password or
 * phone-verification view model after a result or an error, and onChanged renders fragment view
 * states as they are observed. apply runs two SQL statements on a given database, f forwards a
 * Bundle, and invoke hands a listener either a value computed from a player or the source itself.
 * View model updates follow one pattern: take the value from d(), cast it to the view state, and
 * pass a copy with the new field to k(), or null when there was no value.
 */
package p5

import app.feature.AnalyticsEvent
import app.feature.AnalyticsScreen
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.auth.ui.EditUserEvent
import app.auth.ui.ForgotPasswordEvent
import app.auth.ui.UiEventFenlaRo as FenlaRoDoneEvent
import app.feed2.ActionClickListener
import app.feed2.DialogClickListener
import com.google.android.material.snackbar.Snackbar
import app.editform.FormState
import entities.PinSelectViewResult
import app.valdatix.FenlaRoViewState
import app.auth.forgotpassword.ForgotPasswordFragment
import auth.forgotpassword.ForgotPasswordAction as ForgotPasswordViewResult
import auth.forgotpassword.ForgotPasswordViewState
import host.FragmentHost
import java.io.IOException
import app.login.LoginViewModel
import no.amedia.direktesport.R
import no.tv2.android.lib.commontoolkit.extensions.showError
import no.tv2.android.lib.data.sumo.user.verifyphone.model.PhoneVerificationResponse
import app.login2.PhoneLoginViewModel
import auth.phone.PhoneVerificationResult
import auth.phone.PhoneVerificationViewState
import app.fenlaro.FenlaRoFragment
import events.ProfileResult
import runnables.PinInputRunnable
import app.session.state.SessionState
import app.dispatch2.c2_2
import app.dispatch2.e2_2
import app.dispatch2.l0_2
import app.authui.edit.UserEditFragment
import io.reactivex.rxjava3.functions.Consumer

/**
 * Shared callback implementation; [selector] picks which handler body runs for [target].
 */
class l_2(val target: Any?, val selector: Int) : c0.a_2, r7.p_2.a_2, kc.a_2, Observer<Any?>, Consumer {
    /**
     * Selector 8 handles a forgot-password failure on a LoginViewModel; every other selector
     * treats o as a PhoneVerificationResponse for a PhoneLoginViewModel.
     */
    override fun accept(o: Any?) {
        when (selector) {
            8 -> {
                val viewModel = target as LoginViewModel
                val error = o as Throwable
                // The error is logged first, so it is recorded even when config is null and no
                // event is tracked.
                l40.a_2.a.f(error, "Failed to handle forgot password")
                val tracker = viewModel.config
                if (tracker != null) {
                    tracker.trackEvent(AnalyticsEvent.FORGOT_PASSWORD_ERROR)
                }
                // Only an IOException gets the network error text; any other Throwable gets the
                // general error message.
                val message = if (error is IOException) {
                    viewModel.stringProvider.getString(R.string.auth_error_network)
                } else viewModel.stringProvider.getString(R.string.error_general_message)
                val uiState = viewModel.uiState
                // The cast allows null, and with no current value k receives null instead of a new
                // state, so errorMessage is set only when a state already exists.
                val current = uiState.d() as ForgotPasswordViewState?
                uiState.k(if (current != null) current.copy(errorMessage = message) else null)
            }
            else -> {
                val viewModel = target as PhoneLoginViewModel
                val response = o as PhoneVerificationResponse
                // Only the Error subtype is tested; any other response is a success candidate that
                // is checked against the session below.
                if (response is PhoneVerificationResponse.Error) {
                    val tracker = viewModel.analyticsTracker
                    if (tracker != null) {
                        tracker.trackEvent(AnalyticsEvent.PHONE_VERIFICATION_ERROR)
                    }
                    val description = response.description
                    // A null, empty or whitespace-only description falls back to the general
                    // failure string; otherwise the response's own text is used, so a description
                    // of "Code expired" becomes InvalidSmsCode("Code expired").
                    if (description == null || description.isBlank()) {
                        val state = viewModel.state
                        val current = state.d() as PhoneVerificationViewState?
                        state.k(if (current != null) current.copy(result = PhoneVerificationResult.InvalidSmsCode(viewModel.stringProvider.getString(
                            R.string.auth_phone_verification_failed_general_error))) else null)
                    } else {
                        val state = viewModel.state
                        val current = state.d() as PhoneVerificationViewState?
                        state.k(if (current != null) current.copy(result = PhoneVerificationResult.InvalidSmsCode(description)) else null)
                    }
                } else {
                    // A non-error response counts as success only when the session is LoggedIn;
                    // otherwise the error event is tracked and the view state is not touched.
                    val sessionState = viewModel.sessionManager.currentState()
                    val loggedIn = sessionState as? SessionState.LoggedIn
                    if (loggedIn != null) {
                        val tracker = viewModel.analyticsTracker
                        if (tracker != null) {
                            tracker.trackEvent(AnalyticsEvent.PHONE_VERIFICATION_SUCCESS)
                        }
                        // The session is replaced with a copy whose phoneVerified is true, keeping
                        // the existing subscriptionInfo, before Success is set, so the session is
                        // already updated when the state changes.
                        val verifiedUser = loggedIn.userInfo.copy(phoneVerified = true)
                        viewModel.sessionManager.updateSession(verifiedUser, loggedIn.subscriptionInfo)
                        val state = viewModel.state
                        val current = state.d() as PhoneVerificationViewState?
                        state.k(
                            if (current != null) current.copy(
                                result = PhoneVerificationResult.Success
                            ) else null
                        )
                    } else {
                        val tracker = viewModel.analyticsTracker
                        if (tracker != null) {
                            tracker.trackEvent(AnalyticsEvent.PHONE_VERIFICATION_ERROR)
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the dropped-event log and stamps the time of the last metrics upload.
     */
    override fun apply(o: Any?): Any? {
        val store = target as c0
        val database = o as SQLiteDatabase
        // The delete runs before the update, each compiled and executed on the passed database,
        // and the method returns null because it has no result to hand back.
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        // The value of store.c.a() is appended to the SQL text as it is, so last_metrics_upload_ms
        // takes whatever that call returns when apply runs.
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.c.a()).execute()
        return null
    }

    /**
     * Selector 5 renders UserEditFragment form states, 6 renders ForgotPasswordFragment view
     * states, and any other selector renders FenlaRoFragment view states.
     */
    override fun onChanged(o: Any?) {
        when (selector) {
            5 -> {
            val fragment = target as UserEditFragment
            val formState = o as FormState
            // Only the Edit state renders field errors; Idle and Loading are matched by equality,
            // and any other FormState changes nothing.
            if (formState is FormState.Edit) {
                val editState = formState.editFormState
                // The general error is shown only when it is non-empty and the fragment still has
                // a view; the field errors below are applied whether or not the snackbar appeared.
                if (editState.errorGeneral.length > 0) {
                    val view = fragment.view
                    if (view != null) {
                        val snackbar = Snackbar.j(view, editState.errorGeneral)
                        // The single-space text gives the ImageSpan exactly one character, range 0
                        // to 1, to replace, so the action shows the close-warning drawable rather
                        // than text.
                        val spannable = SpannableStringBuilder(" ")
                        spannable.setSpan(
                            ImageSpan(
                                snackbar.b,
                                R.drawable.ic_close_warning
                            ), 0, 1, 33
                        )
                        snackbar.k(spannable, ActionClickListener(snackbar, 2))
                        val layoutParams = snackbar.c.layoutParams
                        // Gravity is moved to TOP only when the layout params are
                        // FrameLayout.LayoutParams; params of any other type keep their gravity.
                        val frameLayoutParams = if (layoutParams is FrameLayout.LayoutParams) layoutParams else null
                        if (frameLayoutParams != null) {
                            frameLayoutParams.gravity = Gravity.TOP
                        }
                        snackbar.c.setAnimationMode(1)
                        val context = snackbar.b
                        // The warning color goes to l and the black color to m, both resolved from
                        // the snackbar's b, and n is called only after both.
                        snackbar.l(ContextCompat.getColor(context, R.color.branding_notification_warning))
                        snackbar.m(ContextCompat.getColor(snackbar.b, R.color.branding_black))
                        snackbar.n()
                    }
                }
                // binding!! throws a NullPointerException if a state arrives while the fragment's
                // binding is null, so this observer depends on being called only while the binding
                // is set.
                val binding = fragment.binding!!
                val editText = binding.authuiUserEditEditMobileNumber
                editText.showError(editState.errorEmail)
                binding.authuiUserEditEditFirstName.showError(editState.errorFirstName)
                binding.authuiUserEditEditLastName.showError(editState.errorLastName)
                binding.authuiUserEditEditBirthday.showError(editState.errorDateOfBirth)
                binding.genderError.setText(editState.errorGender)
                // The continue button follows buttonContinueEnabled on every Edit state, and the
                // progress bar is hidden once the errors are rendered.
                binding.continueButton.setEnabled(editState.buttonContinueEnabled)
                val binding2 = fragment.binding!!
                binding2.progressBar.setVisibility(View.GONE)
            } else if (formState == FormState.Idle) {
                val binding = fragment.binding!!
                binding.progressBar.setVisibility(View.VISIBLE)
            } else if (formState == FormState.Loading) {
                val authViewModel = fragment.authViewModel
                val profileResult = ProfileResult.Default
                authViewModel.onEvent(EditUserEvent(profileResult))
                val activity = fragment.activity
                activity?.onBackPressed()
            }
            }
            6 -> {
            val fragment = target as ForgotPasswordFragment
            val viewState = o as ForgotPasswordViewState
            // An empty errorMessage means no error; a non-empty one shows a snackbar each time a
            // state carrying it is delivered, so a repeated state shows the same message again.
            if (viewState.errorMessage.length > 0) {
                val message = viewState.errorMessage
                val snackbar = Snackbar.j(fragment.requireView(), message)
                val context = fragment.requireContext()
                snackbar.l(ContextCompat.getColor(context, R.color.branding_notification_warning))
                snackbar.m(ContextCompat.getColor(fragment.requireContext(), R.color.branding_black))
                snackbar.n()
            }
            val binding = fragment.binding!!
            // The send button's listener is rebuilt on every state, so its DialogClickListener
            // holds the latest viewState rather than the one from the first render.
            binding.sendButton.setOnClickListener(DialogClickListener(3, fragment, viewState))
            val result = viewState.result
            // Finished, Dismissed and Reset are the only results acted on; any other result leaves
            // the progress bar and the send button as they are.
            if (result is ForgotPasswordViewResult.Finished) {
                val authViewModel = fragment.authViewModel
                val profileResult = ProfileResult.Default
                // from_user_edit is read from requireArguments() at the moment of finishing and passed along
                // with the username.
                val fromUserEdit = fragment.requireArguments().getBoolean("from_user_edit")
                val username = (viewState.result as ForgotPasswordViewResult.Finished).username
                authViewModel.onEvent(ForgotPasswordEvent(profileResult, fromUserEdit, username))
            } else if (result == ForgotPasswordViewResult.Dismissed) {
                val binding2 = fragment.binding!!
                binding2.progressBar.setVisibility(View.GONE)
                val binding3 = fragment.binding!!
                binding3.sendButton.setEnabled(true)
            } else if (result == ForgotPasswordViewResult.Reset) {
                val binding4 = fragment.binding!!
                binding4.progressBar.setVisibility(View.VISIBLE)
                val binding5 = fragment.binding!!
                binding5.sendButton.setEnabled(false)
            }
            // A non-empty usernameError is formatted into login_additional_info and passed with
            // the raw error to d_2.p before being set on the info text; an empty one leaves the
            // text as it is, so text set by an earlier state stays.
            if (viewState.usernameError.length > 0) {
                val binding6 = fragment.binding!!
                val textView = binding6.authuiPasswordForgotEmailInfo
                val usernameError = viewState.usernameError
                val text = textView.getContext().getString(R.string.login_additional_info, usernameError)
                textView.setText(androidx.window.layout.d_2.p(text, usernameError))
            }
            }
            else -> {
            val fragment = target as FenlaRoFragment
            // The observed value may be null; then result is null, no branch matches and nothing
            // changes.
            val viewState = o as FenlaRoViewState?
            val result = if (viewState != null) viewState.result else null
            // Confirm sends the done event before finishing; if the fragment is detached, activity
            // is null and only the event is sent.
            if (result is PinSelectViewResult.Confirm) {
                val authViewModel = fragment.authViewModel
                val profileResult = ProfileResult.Default
                authViewModel.onEvent(FenlaRoDoneEvent(profileResult))
                val activity = fragment.activity
                activity?.finish()
            } else if (result is PinSelectViewResult.Error) {
                val binding = fragment.binding!!
                val progressBar = binding.authuiFenlaRoProgressbar
                progressBar.setVisibility(View.GONE)
                // viewState!! cannot fail here because a non-null result needs a non-null
                // viewState; the result is read again and cast to Error to get its text.
                val errorResult = viewState!!.result
                val error = (errorResult as PinSelectViewResult.Error).error
                val snackbar = Snackbar.j(fragment.requireView(), error)
                val context = fragment.requireContext()
                snackbar.l(ContextCompat.getColor(context, R.color.branding_notification_warning))
                snackbar.m(ContextCompat.getColor(fragment.requireContext(), R.color.branding_black))
                snackbar.n()
            } else if (result is PinSelectViewResult.Settings) {
                val binding = fragment.binding!!
                val progressBar = binding.authuiFenlaRoProgressbar
                progressBar.setVisibility(View.GONE)
                val settingsResult = viewState!!.result
                val settings = settingsResult as PinSelectViewResult.Settings
                // Screen tracking needs both an attached activity and a tracker; step 1 tracks the
                // age screen, step 2 the PIN code screen, and any other step tracks nothing.
                val step = settings.step
                val activity = fragment.activity
                if (activity != null) {
                    if (step != 1) {
                        if (step == 2) {
                            val tracker = fragment.analyticsTracker
                            if (tracker != null) {
                                tracker.trackScreen(
                                    activity,
                                    AnalyticsScreen.ACCOUNT_PARENTAL_CONTROL_PIN_CODE,
                                    "FenlaRoFragment"
                                )
                            }
                        }
                    } else {
                        val tracker = fragment.analyticsTracker
                        if (tracker != null) {
                            tracker.trackScreen(
                                activity,
                                AnalyticsScreen.ACCOUNT_PARENTAL_CONTROL_AGE,
                                "FenlaRoFragment"
                            )
                        }
                    }
                }
                // Step 1 shows the age layout and hides the PIN picker and step 2 does the
                // reverse, so a step other than 1 or 2 only hides the progress bar and notifies
                // the host.
                if (settings.step == 1) {
                    fragment.titleRes = R.string.age_control_select_age_limit_title
                    val textView = binding.infoText
                    textView.setText(fragment.T0(R.string.age_control_info_text))
                    val ageLayout = binding.authuiFenlaRoLayoutAge
                    ageLayout.setVisibility(View.VISIBLE)
                    val pinPickerLayout = binding.authuiFenlaRoLayoutPinPicker
                    pinPickerLayout.setVisibility(View.GONE)
                    val button = binding.actionButton
                    button.setText(fragment.T0(R.string.age_control_button_continue))
                }
                if (settings.step == 2) {
                    fragment.titleRes = R.string.pin_select_title
                    val textView2 = binding.infoText
                    textView2.setText(fragment.T0(R.string.pin_select_info_text))
                    val ageLayout2 = binding.authuiFenlaRoLayoutAge
                    ageLayout2.setVisibility(View.GONE)
                    val pinPickerLayout2 = binding.authuiFenlaRoLayoutPinPicker
                    pinPickerLayout2.setVisibility(View.VISIBLE)
                    val button2 = binding.actionButton
                    button2.setText("")
                    val button3 = binding.actionButton
                    button3.setText(fragment.T0(R.string.age_control_button_save))
                    // The PIN input is focused first, and PinInputRunnable is posted with the
                    // fragment and binding, so it runs after the current UI pass rather than
                    // inside it.
                    binding.pinInput.requestFocus()
                    binding.pinInput.post(PinInputRunnable(2, fragment, binding))
                }
                // The host is notified on every Settings result, after the layout for the step is
                // set, and only when the activity implements FragmentHost.
                val host = fragment.activity as? FragmentHost
                host?.onFragmentReady(fragment)
            } else if (result == PinSelectViewResult.Dismiss) {
                val binding = fragment.binding!!
                val progressBar = binding.authuiFenlaRoProgressbar
                progressBar.setVisibility(View.VISIBLE)
            }
            }
        }
    }

    /**
     * The Bundle, null included, is passed unchanged to f on the a field of target cast to ic.a_2.
     */
    override fun f(bundle: Bundle?) {
        (target as ic.a_2).a.f(bundle)
    }

    override operator fun invoke(o: Any?) {
        // Selector 1 passes the listener the value l0_2.H0 computes from the player; any other
        // selector passes the target itself, cast to t5.p_2, to the listener's L.
        when (selector) {
            1 -> {
            val player = target as c2_2
            val listener = o as e2_2.c_2
            val playerState = l0_2.H0(player)
            listener.X0(playerState)
            }
            else -> {
            val source = target as t5.p_2
            val listener = o as e2_2.c_2
            listener.L(source)
            }
        }
    }
}
