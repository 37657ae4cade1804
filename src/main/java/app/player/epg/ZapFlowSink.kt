package app.player.epg

import command.PlayerCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/** Bridges zap commands to [PlayerEpgCreator] on the Main dispatcher. */
internal class ZapFlowSink(private val creator: PlayerEpgCreator) : FlowCollector<PlayerCommand> {
    /**
     * Emit suspends until Main handles the command, so zap commands run in order.
     */
    override suspend fun emit(value: PlayerCommand) = withContext(Dispatchers.Main) {
        creator.handleZapCommand(value)
    }
}
