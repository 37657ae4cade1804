package liveepg

import kotlinx.coroutines.flow.Flow
import no.tv2.android.lib.data.sumo.EpgItem

/**
 * Extra of a live player item: the id of the channel being played and the programme on air, each
 * as they change.
 */
class LiveEpgExtra(
    val channelId: Flow<Long>,
    val epgItem: Flow<EpgItem>,
)
