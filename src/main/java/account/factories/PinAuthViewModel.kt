/*
 * Runs a two-step PIN check through the PlaybackController overrides. play and setSource store the
 * phone number and the PIN, and pause moves from step 1 to step 2. A pause at step 2 sends both
 * values to the account service. Each change is published as a FenlaRoViewState on the LiveData
 * that getPlaybackState returns, and that LiveData starts at Settings(1).
 */
package account.factories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics2.AnalyticsTracker
import app.feature.AccountService
import app.feature.AnalyticsEvent
import app.feature.AnalyticsParam
import app.valdatix.FenlaRoEvent
import app.valdatix.FenlaRoViewState
import app.ui.compat.ResourceDelegateProvider
import cast.framework.attachListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import media.playback.PlaybackController
import no.amedia.direktesport.R

internal class PinAuthViewModel(

    private val authApi: AccountService,

    private val eventTracker: AnalyticsTracker?,

    private val stringProviderApi: ResourceDelegateProvider,

) : PlaybackController() {

    // Current step of the PIN flow (1 or 2)
    private var state = 1

    /**
     * Set by setSource and empty until then; the step 2 request sends it unchanged.
     */
    private var pin = ""

    /**
     * Set by play and empty until then; the step 2 request sends it together with the PIN.
     */
    private var phoneNumber = ""

    /**
     * Seeded with Settings(1), so an observer sees step 1 before any call.
     */
    private val stateLiveData = MutableLiveData<FenlaRoViewState>().apply {
        value = FenlaRoViewState(FenlaRoEvent.Settings(state))
    }

    override fun play(phoneNumber: String) {

        this.phoneNumber = phoneNumber
    }

    override fun pause() {

        // A pause at step 2 leaves state unchanged, so each further pause sends the request again.
        when (state) {

            1 -> {

                state = 2

                stateLiveData.value = FenlaRoViewState(FenlaRoEvent.Settings(state))
            }

            2 -> {

                // Dismiss is set before the request starts, so the input is hidden while the
                // result is pending.
                stateLiveData.value = FenlaRoViewState(FenlaRoEvent.Dismiss)

                // The subscription goes to the inherited disposables, and its results are observed
                // on the main thread.
                disposables.attachListener(

                    authApi.getParentalControlUserStatus(phoneNumber, pin).observeOn(AndroidSchedulers.mainThread())

                        .subscribe({

                            // On success the pin selection is confirmed, and state stays 2.
                            stateLiveData.postValue(FenlaRoViewState(FenlaRoEvent.Confirm))

                        }) {

                            // On failure the tracker hears of it and an error is shown over step
                            // 2, so the pin can be entered once more.
                            eventTracker?.trackEvents(AnalyticsEvent.PARENTAL_VERIFICATION_ERROR, AnalyticsParam.ERROR to it.message.orEmpty())

                            stateLiveData.postValue(FenlaRoViewState(FenlaRoEvent.Error(stringProviderApi.getFormattedString(R.string.error_general_message))))
                        })
            }
        }
    }

    override fun isPlaying(): Boolean {

        // Acts as a back step: from step 2 it returns to step 1 and reports true, and at step 1 it
        // reports false.
        return when (state) {

            2 -> {

                state = 1

                stateLiveData.value = FenlaRoViewState(FenlaRoEvent.Settings(state))

                true
            }

            else -> false
        }
    }

    override fun setSource(pin: String) {

        this.pin = pin
    }

    override fun getPlaybackState(): LiveData<FenlaRoViewState> = stateLiveData
}
