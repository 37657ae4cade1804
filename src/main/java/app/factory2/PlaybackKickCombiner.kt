/*
 * Pairs a navigation state with its kick flag, the Pair shape that PlaybackKickFilter and
 * PlaybackKickStateMapper cast their values to.
 */
package app.factory2

import app.content4.NavigationState

class PlaybackKickCombiner {
    suspend fun combine(
        navigationState: NavigationState,
        shouldKickPlayback: Boolean,
    ): Pair<NavigationState, Boolean> =
        Pair(
            navigationState,
            shouldKickPlayback,
        )
}
