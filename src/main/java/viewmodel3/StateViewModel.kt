/*
 * Exposes five ProfileManager streams to the UI, each turned into a flowable with the latest-value
 * strategy. It forwards edit events to the manager and stops the manager when cleared.
 */
package viewmodel3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.a0_2
import app.profile.edit.ProfileEditEvent
import profile.ProfileManager
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable

class StateViewModel(val stateManager: ProfileManager) : ViewModel() {
    val profilesState = stateManager.loadingState.toLiveData()
    val loadingState = stateManager.sessionState.toLiveData()
    val errorState = stateManager.settingsState.toLiveData()
    // RxJava 3 streams carry no nulls, so the name is never null once emitted.
    val userState = stateManager.activeProfileName.map { it.orEmpty() }.toLiveData()
    val sessionState = stateManager.profileIds.toLiveData()

    private fun <T : Any> Observable<T>.toLiveData(): a0_2<T> {
        // LATEST keeps only the newest item when the consumer falls behind, so slow observers skip
        // intermediate values instead of buffering them.
        return a0_2(toFlowable(BackpressureStrategy.LATEST))
    }

    override fun onCleared() {
        stateManager.stop()
    }

    fun handleAction(event: ProfileEditEvent) {
        stateManager.setProfileListener(event)
    }
}
