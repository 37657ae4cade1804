package app.injection2

import app.auth.ui.WebPurchaseEvent
import events.ProfileResult

/**
 * Body of `pollState`: checks [token], publishes the result as a [WebPurchaseEvent]
 * and sets the view state to [WebQrViewState.Expired].
 */
internal suspend fun pollState(viewModel: WebQrViewModel, token: String?) {
    // Both outcomes are posted as an event, then the state becomes Expired whether the check
    // passed or not.
    val isLoggedIn = viewModel.savedStateHandle.check(token)
    val result = if (isLoggedIn) ProfileResult.Success else ProfileResult.Failure
    viewModel.eventBus.events().post(WebPurchaseEvent(result))
    viewModel.viewStateSource.value = WebQrViewState.Expired
}
