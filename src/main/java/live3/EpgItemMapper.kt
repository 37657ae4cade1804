/*
 * Copies each field of a data-layer EPG item into a player EPG item with the same values. A null
 * item maps to null.
 */
package live3

import no.tv2.android.entities.player.PlayerEpgItem
import no.tv2.android.lib.data.sumo.EpgItem

object EpgItemMapper {
    fun toPlayerEpgItem(item: EpgItem?): PlayerEpgItem? = item?.let {
        PlayerEpgItem(
            channelId = it.channelId,
            assetId = it.assetId,
            title = it.title,
            age = it.age,
            description = it.description,
            airTime = it.airTime,
            endTime = it.endTime,
            houseNumber = it.houseNumber,
            assetImageId = it.assetImageId,
        )
    }
}
