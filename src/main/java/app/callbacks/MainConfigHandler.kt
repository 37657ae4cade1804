package app.callbacks

import app.ui.state.DialogPhase
import app.ui.state.HomeState

/**
 * Handler on the [HomeState] stream.
 *
 * - [HomeState.Loading]: re-enables the showProfileChooser flag and
 *   transitions the splash state to Shown (if not already Done).
 * - [HomeState.Success] with movedToBackground == true: re-enables the
 *   showProfileChooser flag.
 *
 * Captures [MainViewModel] reference.
 */
class MainConfigHandler(
    private val owner: MainViewModel
) : Function1<HomeState?, Unit> {
    override fun invoke(homeState: HomeState?) {
        // Any other state, including null and HomeSuccess without movedToBackground, changes
        // nothing.
        when {
            homeState is HomeState.Loading -> {
                owner.mainLoginShowProfileChooserUseCase.showProfileChooser = true
                val splashUseCase = owner.splashStateUseCase
                // Done is never overwritten here, so a later loading state cannot move the splash
                // back to Shown.
                if (splashUseCase.splashState.value != DialogPhase.Done) {
                    splashUseCase.splashState.accept(DialogPhase.Shown)
                }
            }
            // Only a return from background re-arms the chooser; an ordinary success leaves the
            // flag unchanged.
            homeState is HomeState.Success && homeState.movedToBackground ->
                owner.mainLoginShowProfileChooserUseCase.showProfileChooser = true
        }
    }
}
