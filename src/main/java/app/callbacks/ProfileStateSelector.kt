package app.callbacks

import app.ui.state.ProfileState

/**
 * Extracts the [ProfileState] element (first pair member) of a
 * (ProfileState, DialogPhase) pair.
 *
 * No captured state — a stateless singleton.
 */
object ProfileStateSelector : Function1<Pair<*, *>, ProfileState> {
    /**
     * Throws if first is not a ProfileState, including when it is null.
     */
    override fun invoke(pair: Pair<*, *>): ProfileState =
        pair.first as ProfileState
}
