/*
 * Starts collecting the automotive controller's hostScreen flow in the view model's scope, so the
 * reaction to false values runs alongside that scope.
 */
package player.core

import androidx.lifecycle.viewModelScope
import app.flow.CollectFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.onEach
import no.amedia.direktesport.R
import player.action.HostAction as AuthAction

class PlayerAutomotiveStartJob(
    private val state: PlayerAutomotiveState,
) {
    suspend fun start() {
        // Each false value releases the player and shows the blocking message.
        val blocking = state.automotiveController.hostScreen
            .filterNot { it }
            .onEach {
                // The player is released before the auth action, so playback has stopped by the
                // time the message is requested.
                state.viewModel.releasePlayer()
                state.actionRequired.performAction(
                    AuthAction.StartAuth2(
                        state.textHelper.formatString(R.string.automotive_blocking_message_android),
                    ),
                )
            }
        // Nothing runs before this call, because filterNot and onEach only build a cold flow.
        CollectFlow.launchIn(state.viewModel.viewModelScope, blocking)
    }
}
