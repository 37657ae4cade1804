package app.player.epg

import flowext.launchFlow
import kotlinx.coroutines.flow.onEach
import liveepg.LiveEpgExtra
import player.PlayerState
import player.ui3.PlayerUiSession

/** Collects EPG items of the live EPG extra, replacing any earlier collection. */
internal fun PlayerEpgCreator.collectChannels(state: PlayerState, ui: PlayerUiSession) {
    // Without a LiveEpgExtra the previous collection keeps running.
    val container = state.item?.extras?.filterIsInstance<LiveEpgExtra>()?.firstOrNull() ?: return
    // Cancel first so only one epgItem collection updates the selector.
    epgState?.cancel()
    epgState = launchFlow(
        ui.state,
        container.epgItem.onEach(EpgChannelFlowCollector(this)::emit),
    )
}
