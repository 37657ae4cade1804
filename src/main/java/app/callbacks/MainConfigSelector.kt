package app.callbacks

import app.ui.state.HomeState

/**
 * Extracts the [HomeState] element (first pair member) of a
 * zipped (HomeState, DialogPhase) pair.
 */
object MainConfigSelector : Function1<Pair<*, *>, HomeState> {
    /**
     * Throws if first is not a HomeState, including when it is null.
     */
    override fun invoke(pair: Pair<*, *>): HomeState =
        pair.first as HomeState
}
