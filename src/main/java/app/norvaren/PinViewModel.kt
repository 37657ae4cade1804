/*
 * Drives the parental-control PIN screen. Each action sets a loading flag, runs a request through
 * the account or user service, and writes the outcome into one view state that the screen
 * observes. Results are observed on the main thread, and each subscription is added to the
 * inherited disposable container. The state moves between Idle, ForgotPin, PinResetSend, ValidPin
 * and Error, and a back press is consumed only while the forgot-PIN form is showing.
 */
package app.norvaren

import androidx.lifecycle.LiveData

import analytics2.AnalyticsTracker

import app.context2.SingleLiveEvent
import app.feature.AccountService
import app.parental.control.ParentalControlResult
import app.parental.control.ParentalControlViewState
import app.parental.viewmodel.ParentalControlViewModel
import session3.ViewingSessionController
import app.ui.compat.ResourceDelegateProvider

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver
import fg.g_2
import io.reactivex.rxjava3.schedulers.Schedulers

import no.amedia.direktesport.R
import no.tv2.android.lib.sdk.session.entities.UserInfo
import timber.log.Timber
import java.io.IOException
import java.net.HttpURLConnection
import retrofit2.HttpException
import no.tv2.android.lib.data.sumo.user.UserService

class PinViewModel(
    private val stringProviderApi: ResourceDelegateProvider,
    private val userService: UserService,
    private val authApi: AccountService,
    private val analyticsTracker: AnalyticsTracker?,
    private val sessionStateProvider: ViewingSessionController
) : ParentalControlViewModel() {

    /**
     * Seeding pinState with Idle in init matters because most updates below go through
     * pinState.value?.let and are skipped while the value is null.
     */
    private val pinState = SingleLiveEvent<ParentalControlViewState>()
    private val loading = SingleLiveEvent<Boolean>()

    private var pin = ""

    init {
        pinState.value = ParentalControlViewState(ParentalControlResult.Idle)
        loading.value = false
    }

    override fun handleBackPress(): Boolean {
       // Returns true, meaning the press was handled, only in ForgotPin, and then goes back to
       // Idle; any other state, null included, returns false so the caller handles the press.
       return when (pinState.value?.result) {
            is ParentalControlResult.ForgotPin -> {
                pinState.value = pinState.value?.let {
                    ParentalControlViewState(ParentalControlResult.Idle)
                }
                true
            }
            else -> {
                false
            }
        }
    }

    override fun loadAuthState() {
        // Both callbacks clear the loading flag; the account's email opens the forgot-PIN form.
        loading.value = true
        // auth state is delivered on the main thread
        val request = authApi.getAuthState().observeOn(AndroidSchedulers.mainThread())
        val observer = g_2<UserInfo>(
            { userInfo ->
                // The forgot-PIN form names the account's email.
                pinState.value = pinState.value?.let { ParentalControlViewState(ParentalControlResult.ForgotPin(userInfo.email)) }
                loading.value = false
            },
            { error ->
                loading.value = false
                Timber.e(error, "Failed to get user email")
                // An IOException, such as a lost connection, gets the network message; any other
                // failure, HTTP errors included, gets the generic forgot-PIN error.
                val message = if (error is IOException) {
                    stringProviderApi.getFormattedString(R.string.auth_error_network)
                } else stringProviderApi.getFormattedString(R.string.parental_control_forgot_pin_error)
                // Replacing ForgotPin with Error means a later back press is no longer consumed by
                // handleBackPress.
                pinState.value = pinState.value?.let { ParentalControlViewState(ParentalControlResult.Error(message)) }
            }
        )
        request.subscribe(observer)
        // Registering the observer in the inherited container ties its lifetime to the view
        // model's other requests.
        disposable.add(observer)
    }

    override fun requestPinReset() {
        loading.value = true
        // The reset request runs on the IO scheduler and reports back on the main thread, where
        // LiveData values may be set directly.
        val request = userService.requestResetPin().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val observer = CallbackCompletableObserver(
            { error ->
                loading.value = false
                Timber.e(error, "Failed to request PIN reset")
                val message = if (error is IOException) {
                    stringProviderApi.getFormattedString(R.string.auth_error_network)
                } else stringProviderApi.getFormattedString(R.string.parental_control_forgot_pin_error)
                pinState.value = pinState.value?.let { ParentalControlViewState(ParentalControlResult.Error(message)) }
            },
            {
                // Confirms the request to the account's email, then leaves the forgot-PIN flow by going back to Idle.
                (pinState.value?.result as? ParentalControlResult.ForgotPin)?.let {
                    pinState.value = ParentalControlViewState(ParentalControlResult.PinResetSend(it.email))
                }
                pinState.value = pinState.value?.let {
                    ParentalControlViewState(ParentalControlResult.Idle)
                }
                loading.value = false
            }
        )
        request.subscribe(observer)
        disposable.add(observer)
    }

    override fun verifyPin(code: String) {
        // A blank code, such as an empty string or only spaces, fails at once with the wrong-PIN
        // message; no request is sent and the loading flag is left as it was.
        if (code.isBlank()) {
            pinState.value = pinState.value?.let { ParentalControlViewState(ParentalControlResult.Error(stringProviderApi.getFormattedString(R.string.wrong_pin))) }
        } else {
            loading.value = true
            val request = userService.verifyParentalControlPin(code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            val observer = CallbackCompletableObserver(
                { error ->
                    pin = code
                    // A wrong PIN is answered 401; any other refusal (the lock after wrong tries) gets the PIN error.
                    val message = when {
                        // Example: an HttpException with code 401 gives wrong_pin, one with 403
                        // falls to parental_control_input_pin_error, and a socket timeout (an
                        // IOException) gives the network message.
                        error is HttpException && error.code() == HttpURLConnection.HTTP_UNAUTHORIZED -> R.string.wrong_pin
                        error is IOException -> R.string.auth_error_network
                        else -> R.string.parental_control_input_pin_error
                    }
                    pinState.value = pinState.value?.let { ParentalControlViewState(ParentalControlResult.Error(stringProviderApi.getFormattedString(message))) }
                    loading.value = false
                },
                {
                    // On success, the verified code is carried in ValidPin before loading ends.
                    pinState.value = pinState.value?.let { ParentalControlViewState(ParentalControlResult.ValidPin(code)) }
                    loading.value = false
                }
            )
            request.subscribe(observer)
            disposable.add(observer)
        }
    }

    /**
     * Both getters return the fields themselves, so observers see every later update.
     */
    override fun observeLoading(): SingleLiveEvent<Boolean> {
        return loading
    }

    override fun observePinState(): LiveData<ParentalControlViewState> {
        return pinState
    }
}
