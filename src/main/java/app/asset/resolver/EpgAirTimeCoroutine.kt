/*
 * Finds the air time, in epoch milliseconds, of a channel's EPG item at a given instant, returning
 * null when no item matches or the fetch fails.
 */
package app.asset.resolver

import java.time.OffsetDateTime
import kotlinx.coroutines.rx3.await

internal class EpgAirTimeCoroutine(
    private val useCase: EpgAirTimeUseCase,
    private val channelId: Long,
    private val timestamp: Long,
) {

    suspend operator fun invoke() = runCatching {
        val channel = useCase.contentService.getChannelEpg(channelId)
            .await()

        // A timestamp of 0 selects the item that is live right now.
        val liveEpgItem = channel.epgItems.find {
            if (timestamp == 0L) {
                it.isLive()
            } else {
                // Start is inclusive and end exclusive, so an item airing from 1000 to 2000
                // matches 1000 and 1999 but not 2000.
                timestamp >= it.airTime.epochMilli && timestamp < it.endTime.epochMilli
            }
        }

        liveEpgItem?.airTime?.epochMilli
    }.getOrNull()

}

private inline val OffsetDateTime.epochMilli: Long
    get() = toInstant().toEpochMilli()
