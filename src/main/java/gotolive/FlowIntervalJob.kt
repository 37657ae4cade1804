/*
 * Builds a cold flow that reloads the asset's chapters once per interval for as long as the given
 * scope stays active.
 */
package gotolive

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import playback2.PlaybackData
import app.chapters.ChaptersResult

class FlowIntervalJob(
    private val owner: GoToLiveDataCollector,
    private val scope: CoroutineScope,
    private val playback: PlaybackData
) {

    fun flow(): Flow<ChaptersResult> = flow {
        // The first load happens only after a full interval of 60,000 ms, not when collection
        // starts.
        delay(GoToLiveDataCollector.INTERVAL_MILLIS)
        while (scope.isActive) {
            // A failed load emits nothing and is retried after the next interval; blockingGet
            // holds the collecting thread until the load finishes.
            try {
                val result = owner.assetChaptersUseCase.loadChapters(playback.asset.id, -1L).blockingGet()
                emit(result)
            } catch (_: Throwable) {}
            delay(GoToLiveDataCollector.INTERVAL_MILLIS)
        }
    }
}
