package app.callbacks

import app.ui.state.DialogPhase

/**
 * Predicate on pairs whose `.second` is a [DialogPhase].
 * Passes emissions where the splash phase is not [DialogPhase.Shown].
 *
 * No captured state — a stateless singleton.
 */
object NotShownStateFilter : Function1<Pair<*, DialogPhase>, Boolean> {
    /**
     * Only the second member is checked; the first can be any type, including null.
     */
    override fun invoke(mainProfileState: Pair<*, DialogPhase>): Boolean =
        mainProfileState.second != DialogPhase.Shown
}
