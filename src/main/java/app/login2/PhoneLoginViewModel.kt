/*
 * Drives a phone verification screen through a single state value: it validates and sends a
 * number, then checks an SMS code, publishing Sending, Idle, Success or error results. Number and
 * code requests run on the IO scheduler, are observed on the main thread, and treat an Error
 * response as a failure. The state starts as a default PhoneVerificationViewState, and retry
 * replaces it with one seeded from the account's mobile number.
 */
package app.login2

import androidx.lifecycle.LiveData
import app.context2.SingleLiveEvent
import app.dispatch2.ErrorConsumer
import app.feature.AccountService
import auth.phone.PhoneVerificationResult
import auth.phone.PhoneVerificationViewState
import app.ui.compat.ResourceDelegateProvider
import fg.g_2
import session3.ViewingSessionController
import io.reactivex.rxjava3.internal.operators.single.SingleObserveOn
import no.tv2.android.lib.data.sumo.user.verifyphone.model.PhoneVerificationResponse
import no.amedia.direktesport.R
import viewmodel2.ScreenViewModel
import analytics2.AnalyticsTracker
import java.util.regex.Pattern
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class PhoneLoginViewModel(
    private val stringProvider: ResourceDelegateProvider,
    private val authApi: AccountService,
    private val scheduler: AnalyticsTracker?,
    private val sessionManager: ViewingSessionController
) : ScreenViewModel() {

    /**
     * Most updates copy state.value, so they rely on the init block having set it; a null value
     * would stay null.
     */
    private val state = SingleLiveEvent<PhoneVerificationViewState>()
    override fun observeState(): LiveData<PhoneVerificationViewState> {
        return state
    }

    init {
        state.value = PhoneVerificationViewState()
    }

    /**
     * Resubmits the last entered number, if any; with no number it does nothing.
     */
    override fun reset() {
        state.value?.phoneNumber?.let { selectSport(it) }
    }

    override fun retry() {
        // Starts over from the account: its mobile number is offered as the number to verify.
        val single = SingleObserveOn(authApi.getAuthState().map { PhoneVerificationViewState(PhoneVerificationResult.InputPhone(it.mobileNumber), it.mobileNumber) }, AndroidSchedulers.mainThread())
        val observer = g_2<PhoneVerificationViewState>({
            this.state.value = it
        }, ErrorConsumer())
        single.subscribe(observer)
        // Tracked in disposables alongside the view model's other subscriptions.
        disposables.add(observer)
    }

    override fun selectSport(phoneNumber: String) {

        // The pattern comes from a string resource and must match the whole number, not just part
        // of it.
        if (Pattern.compile(stringProvider.getFormattedString(R.string.auth_regexPhoneNumber)).matcher(phoneNumber).matches()) {
            // Shows Sending while the request runs, keeping the rest of the current state.
            this.state.value = state.value?.copy(result = PhoneVerificationResult.Sending)
            // A number the server refuses comes back as an Error value, which takes the failure branch.
            val single = SingleObserveOn(authApi.getProfileInfo(phoneNumber).subscribeOn(Schedulers.io()).doOnSuccess { if (it is PhoneVerificationResponse.Error) throw IllegalArgumentException(it.description) }, AndroidSchedulers.mainThread())
            val observer = g_2<Any>({
                // Success rebuilds the state with Idle and the submitted number, replacing
                // whatever number it held before.
                this.state.value = PhoneVerificationViewState(PhoneVerificationResult.Idle, phoneNumber)
            }, {
                this.state.value = state.value?.copy(
                        result = PhoneVerificationResult.InvalidPhoneNumber(stringProvider.getFormattedString(R.string.error_registration_mobile_invalid)))
            })
            single.subscribe(observer)
            disposables.add(observer)

        } else {
            // A number failing the pattern is rejected locally without any request.
            this.state.value = state.value?.copy(
                    result = PhoneVerificationResult.InvalidPhoneNumber(stringProvider.getFormattedString(R.string.error_registration_mobile_invalid)))
        }
    }

    override fun search(code: String) {

        // A blank code, including one of spaces only, is rejected before any request is made.
        if (code.isBlank()) {
            this.state.value = state.value?.copy(result = PhoneVerificationResult.InvalidSmsCode(stringProvider.getFormattedString(R.string.auth_phone_verification_valid_code_error)))
            return
        }

        this.state.value = state.value?.copy(result = PhoneVerificationResult.Sending)

        // Any error from this request, or a refused code (an Error value), is reported as an invalid SMS code.
        val single = SingleObserveOn(authApi.getPinCode(code).subscribeOn(Schedulers.io()).doOnSuccess { if (it is PhoneVerificationResponse.Error) throw IllegalArgumentException(it.description) }, AndroidSchedulers.mainThread())
        val observer = g_2<Any>({
            // Success copies the current state, so the stored phone number stays in it.
            this.state.value = state.value?.copy(result = PhoneVerificationResult.Success)
        }, {
            this.state.value = state.value?.copy(result = PhoneVerificationResult.InvalidSmsCode(stringProvider.getFormattedString(R.string.auth_phone_verification_valid_code_error)))
        })
        single.subscribe(observer)
        disposables.add(observer)
    }
}
