/*
 * Reads the selected chapter's start time from the chapter results and turns it into a VOD
 * playback override position in milliseconds.
 */
package di.repository

import app.chapters.ChapterResultsParameter as ChaptersResultParameter
import app.playback3.PlaybackOverridePositionExtra
import app.playback3.PlaybackOverridePositionParameter
import player.state.PlaybackPosition
import process.AssetProcessCore
import process.result.Process
import kotlin.time.Duration.Companion.seconds

class ChapterOffsetProcess : AssetProcessCore() {

    override val dependency = ChapterOffsetDependency

    public override suspend fun produce(
        parameters: Set<Process>
    ): Process {

        val chapterProcess = parameters
            .filterIsInstance<ChaptersResultParameter>()
            .first()

        // The value goes through toLong() and is then read as seconds, so a value of 12 gives a
        // position of 12000 ms.
        val value = chapterProcess.chaptersResult.selectedChapterTimeBegin
        // A start of zero or less gives a null override, so no position is forced for a chapter
        // that begins at 0.
        return PlaybackOverridePositionParameter(
            value = if (value > 0) PlaybackOverridePositionExtra(
                PlaybackPosition.Vod(value.toLong().seconds.inWholeMilliseconds)
            ) else null
        )
    }
}
