/*
 * Casts the observed value to the state type that the selector names and renders it onto the
 * fragment held in target. The cast also applies to target, so a target or value that does not
 * match the selector throws. Each state is rendered on its own, with nothing kept between calls.
 * Error and progress states change the fragment's binding widgets. Final results go to the
 * fragment's authViewModel through handleNavEvent, with ProfileResult.Default, and some of them
 * also leave the screen.
 */
package app.auth.ui2

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.window.layout.d_2
import app.auth.forgotpassword.ForgotPasswordFragment
import app.auth.ui.EditUserEvent
import app.auth.ui.FenlaRoEvent
import app.auth.ui.ForgotPasswordEvent
import app.authui.edit.UserEditFragment
import app.editform.FormState
import app.feature.AnalyticsScreen
import app.fenlaro.FenlaRoFragment
import app.valdatix.FenlaRoViewState
import auth.forgotpassword.ForgotPasswordAction
import auth.forgotpassword.ForgotPasswordViewState
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import events.ProfileResult
import host.FragmentHost
import no.amedia.direktesport.R
import no.tv2.android.lib.commontoolkit.extensions.showInputError
import app.valdatix.FenlaRoEvent as PinSelectViewResult

/**
 * Renders the view states of an auth screen on its fragment: selector 5 the user edit form
 * states, 6 (the default) the forgot password states and any other selector (7) the FenlaRo
 * states.
 */
class AuthViewObserver @JvmOverloads constructor(
    val target: Any,
    val selector: Int = 6,
) : Observer<Any?> {

    /**
     * Selectors 5 and 6 need a non-null value, because casting null to a non-null type throws.
     * Only the FenlaRo branch accepts null, and it does nothing with it.
     */
    override fun onChanged(value: Any?) {
        when (selector) {
            5 -> renderUserEdit(target as UserEditFragment, value as FormState)
            6 -> renderForgotPassword(target as ForgotPasswordFragment, value as ForgotPasswordViewState)
            else -> renderFenlaRo(target as FenlaRoFragment, value as FenlaRoViewState?)
        }
    }

    private fun renderUserEdit(fragment: UserEditFragment, formState: FormState) {
        // Edit shows errors and hides the progress bar, and Idle shows the progress bar. Loading
        // ends the screen by sending EditUserEvent and then going back. Any other FormState
        // changes nothing.
        if (formState is FormState.Edit) {
            val editState = formState.editFormState
            // A general error shows a snackbar only while the fragment has a view. The field
            // errors below are applied either way.
            if (editState.errorGeneral.isNotEmpty()) {
                fragment.view?.let { view ->
                    val snackbar = Snackbar.make(view, editState.errorGeneral, Snackbar.LENGTH_LONG)
                    // The single space is a placeholder character, and the close icon span covers
                    // it, from 0 to 1, so the action label shows only the icon.
                    val closeIcon = SpannableStringBuilder(" ")
                    closeIcon.setSpan(
                        ImageSpan(snackbar.context, R.drawable.ic_close_warning),
                        0,
                        1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // The action only dismisses the snackbar and sends no event.
                    snackbar.setAction(closeIcon) { snackbar.dismiss() }
                    (snackbar.view.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.TOP
                    snackbar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_FADE
                    // Uses the same warning tint and black text as the FenlaRo error snackbar.
                    snackbar.setBackgroundTint(ContextCompat.getColor(snackbar.context, R.color.branding_notification_warning))
                    snackbar.setTextColor(ContextCompat.getColor(snackbar.context, R.color.branding_black))
                    snackbar.show()
                }
            }
            // binding is required to be non-null here. An Edit state that arrives after the view
            // binding is cleared throws, unlike the snackbar branch above, which checks for a
            // view.
            val binding = fragment.binding!!
            binding.authuiUserEditEditMobileNumber.showInputError(editState.errorEmail)
            binding.authuiUserEditEditFirstName.showInputError(editState.errorFirstName)
            binding.authuiUserEditEditLastName.showInputError(editState.errorLastName)
            binding.authuiUserEditEditBirthday.showInputError(editState.errorDateOfBirth)
            binding.genderError.text = editState.errorGender
            // The continue button follows the state on every Edit, so the state alone decides
            // whether it is enabled.
            binding.continueButton.isEnabled = editState.buttonContinueEnabled
            fragment.binding!!.progressBar.visibility = View.GONE
        } else if (formState == FormState.Idle) {
            fragment.binding!!.progressBar.visibility = View.VISIBLE
        } else if (formState == FormState.Loading) {
            // The event is sent before going back, so the view model gets the result even if no
            // activity is attached to go back with.
            fragment.authViewModel.handleNavEvent(EditUserEvent(ProfileResult.Default))
            // The activity may be gone after the fragment detaches, so back is only pressed when
            // an activity exists.
            fragment.activity?.onBackPressed()
        }
    }

    private fun renderForgotPassword(fragment: ForgotPasswordFragment, viewState: ForgotPasswordViewState) {
        // The listener is replaced on every state, so a click sends the username of the latest
        // state, not the current input.
        fragment.binding!!.authuiPasswordForgotButton.setOnClickListener {
            fragment.forgotPasswordViewModel.showUsernameError(viewState.username)
        }
        val result = viewState.result
        // Finished is checked by type because it carries a username. Dismissed and Reset are
        // single objects compared by equality.
        if (result is ForgotPasswordAction.Finished) {
            // from_user_edit is read from the arguments at the moment of finishing and passed
            // along with the username.
            val fromUserEdit = fragment.requireArguments().getBoolean("from_user_edit")
            fragment.authViewModel.handleNavEvent(ForgotPasswordEvent(ProfileResult.Default, fromUserEdit, result.username))
        } else if (result == ForgotPasswordAction.Dismissed) {
            // Dismissed and Reset are opposites: Reset shows the progress bar and disables the
            // button, and Dismissed reverses both. Any other result leaves them as they were.
            fragment.binding!!.authuiPasswordForgotProgressbar.visibility = View.GONE
            fragment.binding!!.authuiPasswordForgotButton.isEnabled = true
        } else if (result == ForgotPasswordAction.Reset) {
            fragment.binding!!.authuiPasswordForgotProgressbar.visibility = View.VISIBLE
            fragment.binding!!.authuiPasswordForgotButton.isEnabled = false
        }
        // An empty usernameError leaves the info text untouched, so a message shown by an earlier
        // state stays after the error clears.
        if (viewState.usernameError.isNotEmpty()) {
            val textView = fragment.binding!!.authuiPasswordForgotEmailInfo
            // The username error is inserted into the info string and shown in bold there.
            val text = textView.context.getString(R.string.login_additional_info, viewState.usernameError)
            textView.text = d_2.p(text, viewState.usernameError)
        }
    }

    private fun renderFenlaRo(fragment: FenlaRoFragment, viewState: FenlaRoViewState?) {
        // A null state, or a state without a result, matches no branch, so nothing changes.
        val result = viewState?.result
        if (result is PinSelectViewResult.Confirm) {
            fragment.authViewModel.handleNavEvent(FenlaRoEvent(ProfileResult.Default))
            // Confirm sends the event and then finishes the whole activity, not only this
            // fragment.
            fragment.activity?.finish()
        } else if (result is PinSelectViewResult.Error) {
            fragment.binding.progressBar.visibility = View.GONE
            // requireView and requireContext throw when the fragment has no view or context. This
            // is unlike renderUserEdit, which checks for a view.
            val snackbar = Snackbar.make(fragment.requireView(), result.error, Snackbar.LENGTH_LONG)
            snackbar.setBackgroundTint(ContextCompat.getColor(fragment.requireContext(), R.color.branding_notification_warning))
            snackbar.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.branding_black))
            snackbar.show()
        } else if (result is PinSelectViewResult.Settings) {
            val binding = fragment.binding
            binding.progressBar.visibility = View.GONE
            // Screens are tracked only while an activity is attached. A step other than 1 or 2 is
            // not tracked and leaves the layout as it was, though the progress bar is still hidden
            // and onFragmentReady is still called.
            fragment.activity?.let { activity ->
                when (result.step) {
                    1 -> fragment.injector.trackScreen(activity, AnalyticsScreen.ACCOUNT_PARENTAL_CONTROL_AGE, "FenlaRoFragment")
                    2 -> fragment.injector.trackScreen(activity, AnalyticsScreen.ACCOUNT_PARENTAL_CONTROL_PIN_CODE, "FenlaRoFragment")
                }
            }
            if (result.step == 1) {
                // Step 1 is the age limit selection: the first container is shown with a continue
                // button.
                fragment.titleRes = R.string.age_control_select_age_limit_title
                binding.messageText.text = fragment.getString(R.string.age_control_info_text)
                binding.firstContainer.visibility = View.VISIBLE
                binding.secondContainer.visibility = View.GONE
                binding.actionButton.text = fragment.getString(R.string.age_control_button_continue)
            }
            if (result.step == 2) {
                // Step 2 is the PIN selection: the second container replaces the first and the
                // button becomes save.
                fragment.titleRes = R.string.pin_select_title
                binding.messageText.text = fragment.getString(R.string.pin_select_info_text)
                binding.firstContainer.visibility = View.GONE
                binding.secondContainer.visibility = View.VISIBLE
                binding.actionButton.text = ""
                binding.actionButton.text = fragment.getString(R.string.age_control_button_save)
                binding.pinPicker.requestFocus()
                // Focus is requested once now and again from a runnable posted to the picker,
                // which runs after this update returns.
                binding.pinPicker.post { binding.pinPicker.requestFocus() }
            }
            // onFragmentReady only fires when the activity implements FragmentHost.
            (fragment.activity as? FragmentHost)?.onFragmentReady(fragment)
        } else if (result == PinSelectViewResult.Dismiss) {
            // Dismiss shows the progress bar, the reverse of Dismissed on the forgot password
            // screen, which hides it.
            fragment.binding.progressBar.visibility = View.VISIBLE
        }
    }
}
