/*
 * Collects the periodic chapter results from the owner's polling flow and publishes each one both
 * to the playback data and to the owner.
 */
package gotolive

import chapters.ChapterListState
import chapters.StaticChapterList
import kotlinx.coroutines.flow.FlowCollector
import playback2.PlaybackData
import app.chapters.ChaptersResult
import media.playback.events.VideoPlayer

class ChapterFlowJob(
    private val owner: GoToLiveDataCollector,
    private val playbackData: PlaybackData,
    private val player: VideoPlayer
) {
    suspend fun run() {
        owner.flowInterval(player.scope, playbackData).collect(object : FlowCollector<ChaptersResult> {
            override suspend fun emit(value: ChaptersResult) {
                val list = StaticChapterList(value.chapters)
                // Only the first ChapterListState in the extras is updated; with none present, the
                // list still reaches the owner, whose chapters field processCurrentPosition reads.
                playbackData.extra.filterIsInstance<ChapterListState>().firstOrNull()?.setChapters(list)
                owner.chapters = list
            }
        })
    }
}
