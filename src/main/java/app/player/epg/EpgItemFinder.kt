package app.player.epg

import kotlinx.coroutines.launch
import liveepg.LiveEpgExtra
import player.PlayerState
import player.ui3.PlayerUiSession

/** Finds the live EPG extra of the current item and launches [PlayerEpgCreator.collectEpgItems] for it. */
internal fun PlayerEpgCreator.findEpgItems(state: PlayerState, ui: PlayerUiSession) {
    // Only the first LiveEpgExtra counts; a null item or extras launches nothing.
    val container = state.item?.extras?.filterIsInstance<LiveEpgExtra>()?.firstOrNull()
    if (container != null) {
        ui.state.launch { collectEpgItems(container, ui) }
    }
}
