package app.callbacks

import app.ui.state.DialogPhase
import app.ui.state.HomeState

/**
 * Pairs a [HomeState] with a [DialogPhase].
 *
 * No captured state — a stateless singleton.
 */
object ConfigSplashZipper : Function2<HomeState, DialogPhase, Pair<HomeState, DialogPhase>> {
    /**
     * Order matters: MainConfigSelector and SplashDoneHandler read HomeState as first and
     * DialogPhase as second.
     */
    override fun invoke(
        mainConfig: HomeState,
        splashState: DialogPhase
    ): Pair<HomeState, DialogPhase> = mainConfig to splashState
}
