/*
 * For each Playing state passed in, asks the listener's action handler to perform CastStarted.
 */
package player.core

import no.PlaybackState
import player.action.HostAction as AuthAction

class CastInitCollector(
    private val listener: CastStateListener,
) {
    suspend operator fun invoke(playing: PlaybackState.Playing) {
        listener.actionRequired.performAction(AuthAction.CastStarted)
    }
}
