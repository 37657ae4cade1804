/*
 * Bundles the view model, a nullable AuthRouter and the action handler CastInitCollector calls.
 */
package player.core

import app.auth2.AuthRouter
import app.player.replay.PlayerViewModel

class CastStateListener(
    val viewModel: PlayerViewModel,
    val castSession: AuthRouter?,
    val actionRequired: HostActionRequired,
) {
}
