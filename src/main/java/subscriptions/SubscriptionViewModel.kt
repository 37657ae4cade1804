/*
 * Drives a subscriptions screen: refresh sets uiState to Loading, fetches through the use case,
 * then maps the result to Success or Error on the main dispatcher. openMyAccount takes the
 * purchase URL from the current config and shows it as a QR screen on TV or automotive devices,
 * otherwise in a web view.
 */
package subscriptions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.callbacks.LaunchMyAccountUseCase
import app.config.ConfigController
import app.content5.FeedCard
import app.controllers.NavigationController
import app.dialog2.DialogResult
import app.glide.generated.DeviceModelFlags
import navigation3.NavigationWebQr
import navigation3.NavigationWebView
import app.ui.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubscriptionViewModel(
    internal val navigationController: NavigationController,
    private val configController: ConfigController,
    private val subscriptionsUseCase: SubscriptionsUseCase,
    private val deviceInfo: DeviceModelFlags,
    private val launchMyAccountUseCase: LaunchMyAccountUseCase,
) : BaseViewModel() {

    sealed class UiState {
        object Loading : UiState()
        data class Success(
            val overview: Overview,
            val subscriptions: List<Subscription>,
            val tvods: List<FeedCard>,
        ) : UiState() {
            /**
             * True only when all three sources are absent (no subscriptions, no tvods, disney
             * null); any one present makes it false.
             */
            val empty: Boolean = (subscriptions.isEmpty() && tvods.isEmpty() && overview.disney == null)
        }

        data class Error(val messageType: DialogResult) : UiState()
    }

    /**
     * Starts as Loading so observers have a state before the first refresh finishes.
     */
    val uiState: MutableLiveData<UiState> = MutableLiveData(UiState.Loading)

    fun refresh() {
        viewModelScope.launch {
            // Reset on every refresh so a repeated call shows loading again.
            uiState.value = UiState.Loading

            val subscriptions = subscriptionsUseCase.getSubscriptions()
            // LiveData value must be set on the main thread, so the result is posted there after
            // the suspending fetch.
            withContext(Dispatchers.Main) {
                uiState.value = when(subscriptions) {
                    is SubscriptionsUseCase.SubscriptionsResult.Error -> {
                        UiState.Error(subscriptions.errorMessageType)
                    }
                    is SubscriptionsUseCase.SubscriptionsResult.Success -> {
                        // A null tvodFeed or null cards become an empty list.
                        UiState.Success(subscriptions.overview, subscriptions.subscriptions, subscriptions.tvodFeed?.cards.orEmpty())
                    }
                }
            }
        }
    }

    fun openMyAccount(){
        // Returns without navigating when config, urls or purchase is null.
        val url = configController.currentConfig()?.urls?.purchase ?: return
        if (deviceInfo.deviceInfo.isTv ||  deviceInfo.deviceInfo.isAutomotive) {
            navigationController.showWebQr(NavigationWebQr(url))
        } else {
            navigationController.navigateToSection(NavigationWebView(url))
        }
    }
}
