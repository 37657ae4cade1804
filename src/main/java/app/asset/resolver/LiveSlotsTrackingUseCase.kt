/*
 * Polls live ad slots for a channel at a given time and turns them into active slots keyed by
 * start time, together with the poll interval.
 */
package app.asset.resolver

import java.time.OffsetDateTime
import kotlinx.coroutines.rx3.await
import app.slot.Slot
import no.tv2.android.lib.data.sumo.base.ContentService
import playback.license.LiveAdsResult

class LiveSlotsTrackingUseCase(
    private val contentService: ContentService,
) {
    /**
     * Slots that share a start time collapse into one entry, with the last in the list winning,
     * and failures from the poll propagate through await.
     */
    suspend fun getSlotsData(channelId: String, time: OffsetDateTime): LiveAdsResult {
        return contentService
            .getLiveAdsPoll(channelId, time)
            .await()
            .let { liveAdsResponse ->
                liveAdsResponse.slots.associateBy { it.startTime }
                    .mapValues { entry ->
                        entry.value.run {
                            Slot.Active(cq, stream, duration)
                        }
                    }
                    .let { slots ->
                        LiveAdsResult(slots, liveAdsResponse.interval)
                    }
            }
    }

}
