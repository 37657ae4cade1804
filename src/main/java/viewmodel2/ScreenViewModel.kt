/*
 * Abstract screen view model. Subclasses expose PhoneVerificationViewState as LiveData and
 * implement retry, search, sport selection and reset.
 */
package viewmodel2

import androidx.lifecycle.LiveData
import app.feature.BaseViewModel
import auth.phone.PhoneVerificationViewState

abstract class ScreenViewModel : BaseViewModel() {
    abstract fun observeState(): LiveData<PhoneVerificationViewState>
    abstract fun retry()
    abstract fun search(query: String)
    abstract fun selectSport(sport: String)
    abstract fun reset()
}
