/*
 * Maps next and previous zap commands to channel changes on the creator.
 */
package app.player.epg

import command.PlayerCommand
import zap.PlayNextChannel
import zap.PlayPreviousChannel

/** Dispatch handler for zap commands. */
internal fun PlayerEpgCreator.handleZapCommand(command: PlayerCommand) {
    // Any other command type is ignored.
    when (command) {
        is PlayNextChannel -> playNextChannel()
        is PlayPreviousChannel -> playPreviousChannel()
        else -> Unit
    }
}
