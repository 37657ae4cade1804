package epg.livescreen

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.tv2.android.phone.ui.live.EpgActivity

/**
 * Load additional days of epg data and add them to the epgCache.
 *
 * This function takes the current day which the epg reports and subsequently passes
 * that along to the liveContentForEpgUseCase's getEpgDay function to fetch additional
 * days.
 *
 * The additional portion of data is then added to the epgCache on the main thread.
 */
suspend fun EpgActivity.loadMoreDays(day: Int) {

    // A null result adds nothing and leaves epgCache untouched.
    val additionalEpgLoader = liveContentForEpgUseCase.getEpgDay(day)

    if (additionalEpgLoader != null) {

        val channels = additionalEpgLoader.programsPerChannelId

        val lastEpgProgramTime = additionalEpgLoader.lastEpgProgramTimeStamp

        // Only the cache update is moved to the main thread; the fetch runs on the caller's
        // context.
        withContext(Dispatchers.Main) {
            epgCache.addPrograms(lastEpgProgramTime, channels)
        }
    }
}
