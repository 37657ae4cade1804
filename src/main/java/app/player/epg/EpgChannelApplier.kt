package app.player.epg

import no.tv2.android.lib.data.sumo.EpgItem

/** Applies a channel EPG item to the channel selector view from the UI thread. */
internal fun PlayerEpgCreator.applyChannelItem(item: EpgItem) {
    // PlayerEventListener reads currentItem to choose between seeking and switching channel.
    currentItem = item
    channelSelector.selectedChannelId = item.channelId
    channelSelector.notifyListeners()
}
