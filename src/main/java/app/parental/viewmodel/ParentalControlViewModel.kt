package app.parental.viewmodel

import androidx.lifecycle.LiveData
import app.context2.SingleLiveEvent
import app.feature.BaseViewModel
import app.parental.control.ParentalControlViewState
import disposable.a_2

/**
 * The PIN check of the parental control: verifies a PIN, asks for a PIN reset, and publishes the
 * PIN state and whether a request is running. The subscriptions it adds to disposable end when
 * the view model is cleared.
 */
abstract class ParentalControlViewModel : BaseViewModel() {

    val disposable: a_2
        get() = disposables

    /** True when back was handled here, false to let the caller handle it. */
    abstract fun handleBackPress(): Boolean

    abstract fun loadAuthState()

    abstract fun requestPinReset()

    abstract fun verifyPin(code: String)

    abstract fun observeLoading(): SingleLiveEvent<Boolean>

    abstract fun observePinState(): LiveData<ParentalControlViewState>
}
