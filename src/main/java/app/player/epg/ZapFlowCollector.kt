package app.player.epg

import player.ui3.PlayerUiSession

/** Collects zap commands from the UI and dispatches them to [PlayerEpgCreator.handleZapCommand]. */
internal suspend fun PlayerEpgCreator.collectZapFlow(ui: PlayerUiSession) =
    ui.events.zapFlow().collect(ZapFlowSink(this))
