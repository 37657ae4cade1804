/*
 * Seeds the owner's chapters from the playback data and, unless the known chapters hold no Sport
 * chapter, starts periodic chapter refreshes in the player scope.
 */
package gotolive

import chapters.ChapterListState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import playback2.PlaybackData
import media.playback.events.VideoPlayer

class PlaybackDataChangedJob(
    private val owner: GoToLiveDataCollector,
    private val playbackData: PlaybackData,
    private val player: VideoPlayer
) {
    suspend fun run() {
        // Suspends for the first emission of the first ChapterListState's chapters; with no such
        // state, the chapters become null.
        val newChapters = playbackData.extra
            .filterIsInstance<ChapterListState>()
            .firstOrNull()
            ?.chapters
            ?.first()
        owner.chapters = newChapters

        // Keep refreshing unless the chapters are known and contain no sport chapter
        val hasNoSport = owner.chapters?.getChapters()?.none { it.type == "Sport" } ?: false
        if (!hasNoSport) {
            owner.collectJob = player.scope.launch {
                ChapterFlowJob(owner, playbackData, player).run()
            }
        }
    }
}
