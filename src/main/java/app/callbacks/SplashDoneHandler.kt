package app.callbacks

import app.ui.state.DialogPhase
import app.ui.state.HomeState

/**
 * Handler on a combined (HomeState, DialogPhase) pair.
 * Marks navigation as requested when the [HomeState] is a [HomeState.Success]
 * and the [DialogPhase] is idle or done, and then calls [MainViewModel.handleStartup]
 * if the user state was already received. Otherwise clears the request.
 *
 * Captures [MainViewModel] reference.
 */
class SplashDoneHandler(
    private val owner: MainViewModel
) : Function1<Pair<HomeState, DialogPhase>, Unit> {
    override fun invoke(pair: Pair<HomeState, DialogPhase>) {
        val homeState = pair.first
        val splashState = pair.second
        // Both conditions are required; HomeSuccess while Shown, or any other home state, clears
        // the request.
        if (homeState is HomeState.Success && splashState.isIdleOrDone) {
            owner.navigationRequested = true
            // Without received user state, only the flag is set and handleStartup is not called
            // here.
            if (owner.userStateReceived) {
                owner.handleStartup()
            }
        } else {
            owner.navigationRequested = false
        }
    }
}
