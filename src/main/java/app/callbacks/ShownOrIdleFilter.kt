package app.callbacks

import app.ui.state.DialogPhase
import app.ui.state.HomeState

/**
 * Predicate on (HomeState, DialogPhase) pairs.
 * Passes unless the [HomeState] is a [HomeState.Success] while the splash
 * phase is [DialogPhase.Shown].
 */
object ShownOrIdleFilter : Function1<Pair<HomeState, DialogPhase>, Boolean> {
    /**
     * Blocks only HomeSuccess paired with Shown; every other combination, including non-success
     * states during Shown, passes.
     */
    override fun invoke(mainConfig: Pair<HomeState, DialogPhase>): Boolean =
        mainConfig.first !is HomeState.Success || mainConfig.second != DialogPhase.Shown
}
