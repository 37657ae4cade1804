package app.player.epg

import player.ui3.PlayerUiSession

/** Collects timeline events of the UI session. */
internal suspend fun PlayerEpgCreator.collectEpgFlow(ui: PlayerUiSession) =
    ui.events.interactions().collect(FilterEpgFlow(EpgFlowSink(this)))
