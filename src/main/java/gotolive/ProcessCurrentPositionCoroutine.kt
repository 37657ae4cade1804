/*
 * Waits out the chapter's duration, then turns a still-showing go-to-live prompt into a timeout
 * for the asset.
 */
package gotolive

import kotlinx.coroutines.delay
import media.chapter.Chapter

class ProcessCurrentPositionCoroutine(
    private val chapter: Chapter,
    private val collector: GoToLiveDataCollector,
    private val assetId: Long,
) {
    suspend operator fun invoke() {
        delay(chapter.durationMs)
        // Only a Show state times out, so a prompt hidden during the delay stays hidden.
        if (collector.stateEmitter.value is GoToLiveState.Show) {
            collector.stateEmitter.value = GoToLiveState.Timeout(
                assetId,
                chapter.type == "Sport force shunt dialog"
            )
        }
    }
}
