package app.asset.resolver

import no.tv2.android.lib.data.sumo.base.ContentService

/**
 * Only holds the content service for EpgAirTimeCoroutine to call.
 */
class EpgAirTimeUseCase(
    internal val contentService: ContentService,
) {
    /**
     * Air time in epoch milliseconds of the channel's EPG item at [timestamp] (0 for the item live
     * now), or null when there is none or the request fails.
     */
    suspend fun getAirTime(channelId: Long, timestamp: Long): Long? =
        EpgAirTimeCoroutine(this, channelId, timestamp)()
}
