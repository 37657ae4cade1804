package app.player.epg

import flowext.launchFlow
import kotlinx.coroutines.flow.onEach
import liveepg.LiveEpgExtra
import player.ui3.PlayerUiSession

/** Collects channel id changes of the live EPG extra, replacing any earlier collection. */
internal fun PlayerEpgCreator.collectEpgItems(container: LiveEpgExtra, ui: PlayerUiSession) {
    // Every emitted channel id goes to a fresh EpgPositionCollector for this creator.
    channelIdJob?.cancel()
    channelIdJob = launchFlow(
        ui.state,
        container.channelId.onEach(EpgPositionCollector(this)::emit),
    )
}
