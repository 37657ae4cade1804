package app.callbacks

import app.ui.state.DialogPhase
import app.ui.state.ProfileState

/**
 * Pairs a [ProfileState] with the splash animation [DialogPhase].
 *
 * No captured state — a stateless singleton.
 */
object ProfileSplashZipper : Function2<ProfileState, DialogPhase, Pair<ProfileState, DialogPhase>> {
    /**
     * Pairs the inputs without filtering; ProfileState goes first, which is where
     * ProfileStateSelector reads it.
     */
    override fun invoke(
        mainProfileState: ProfileState,
        splashAnimationDone: DialogPhase
    ): Pair<ProfileState, DialogPhase> = mainProfileState to splashAnimationDone
}
