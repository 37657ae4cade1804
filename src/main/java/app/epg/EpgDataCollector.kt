/*
 * Publishes guide data to observers through two shared flows that each replay their latest value
 * to new subscribers. onPlaybackDataChanged suspends while it collects the live controller's
 * state, passing each item through GuideMapCollector into playbackDataFlow. loadMoreDays emits one
 * fetched day into epgDataFlow, or nothing when the day is null.
 */
package app.epg

import app.dependency2.GuideMapCollector
import app.dependency2.LiveContentForEpgUseCase
import app.dependency2.ProgramGuideByDay
import app.dependency2.ProgramGuideState
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.Job

class EpgDataCollector(private val liveContentForEpgUseCase: LiveContentForEpgUseCase) {

    /**
     * Both flows keep one replayed value and one extra buffer slot and use DROP_OLDEST, so emit
     * never suspends and slow subscribers skip stale values.
     */
    val playbackDataFlow =
        MutableSharedFlow<ProgramGuideState>(
            replay = 1,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    val epgDataFlow =
        MutableSharedFlow<ProgramGuideByDay>(
            replay = 1,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    var loadJob: Job? = null

    suspend fun onPlaybackDataChanged() {
        // Failures while collecting the guide are swallowed
        runCatching {
            liveContentForEpgUseCase.liveController
                .state
                .collect(GuideMapCollector(FlowCollector<ProgramGuideState> { playbackDataFlow.emit(it) }))
        }
    }

    suspend fun loadMoreDays(daysToLoad: Int) {
        liveContentForEpgUseCase.getEpgDay(daysToLoad)?.apply {
            epgDataFlow.emit(this)
        }
    }
}
