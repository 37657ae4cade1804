/*
 * Checks PasswordFormViewModel's length rule, when the continue button is enabled and the change
 * request. The AccountService is a dynamic proxy that answers only getParentalEvent: it records
 * the first two arguments in requests and returns Single.just(Unit). Each step reads the state
 * from viewPasswordEditState. Call order matters, because the old password validated first is the
 * one sent with the new one.
 */
package app.auth.password

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.context2.Validators
import app.feature.AccountService
import app.password.PasswordChangeAction
import app.password.PasswordFormState
import app.profile.resources.ResourceStringProvider
import io.reactivex.rxjava3.core.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Changing the account password: the form's rules and the request. */
@RunWith(RobolectricTestRunner::class)
class PasswordFormViewModelTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val requests = mutableListOf<Pair<String, String>>()

    /** Only the password change is answered; any other call fails the test. */
    private val account = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AccountService::class.java)) { _, method, args ->
        check(method.name == "getParentalEvent") { "unexpected call ${method.name}" }
        // The pair is recorded as old and new password, as the final assertion compares it.
        requests += args[0] as String to args[1] as String
        Single.just(Unit)
    } as AccountService

    private val form = PasswordFormViewModel(account, Validators(), null, ResourceStringProvider(context))

    private fun state() = form.viewPasswordEditState.value

    @Test
    fun continueIsOfferedOnlyOnceBothPasswordsHaveFiveCharactersAndThenTheChangeIsSent() {
        // "old-pw" is accepted as the current password and is kept for the request.
        assertTrue(form.isPasswordValid("old-pw", showError = false, isFieldEdited = true))
        assertFalse(form.validatePassword("abcd", showError = false, isFieldEdited = true))
        // "abcd" has 4 characters; because the field was edited, the error text is set even with
        // showError false.
        assertEquals(PasswordChangeAction.Edit(PasswordFormState(errorNewPassword = "The password needs at least 5 characters")), state())

        // An untouched empty field is refused without showing its error.
        assertFalse(form.validatePassword("", showError = false, isFieldEdited = false))
        // The state returns to a blank form, with no error and continue disabled.
        assertEquals(PasswordChangeAction.Edit(PasswordFormState()), state())

        assertTrue(form.validatePassword("abcde", showError = false, isFieldEdited = true))
        // Five characters are enough, and with both passwords valid the continue button is
        // enabled.
        assertEquals(PasswordChangeAction.Edit(PasswordFormState(buttonContinueEnabled = true)), state())

        // setNavigator(null) is what sends the change request here.
        form.setNavigator(null)
        // Work posted to the main looper runs first, so the request's result has reached the state
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("old-pw" to "abcde"), requests)
        // After the change succeeds the state becomes Dismiss.
        assertEquals(PasswordChangeAction.Dismiss, state())
    }
}
