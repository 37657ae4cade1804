/*
 * Builds presentable chapters from a channel's EPG items, placed relative to a playback window.
 * The list is computed once in init and returned unchanged by getChapters.
 */
package chapters

import android.content.Context
import app.dependency2.DateFormatUtils
import app.dependency2.LiveContentForEpgUseCase
import live.ChannelWithEpg
import media.chapter.Chapter
import java.util.concurrent.TimeUnit

data class DynamicChapterList(val channelWithEpg: ChannelWithEpg,
                            val context: Context,
                            private val windowStartTimestamp: Long = 0,
                            val duration: Long = 0,
                                ) : ChapterList() {

    private val chapters: List<Chapter>

    init {
        val epgItems = channelWithEpg.epgItems
        val chapterSource = epgItems.map { LiveContentForEpgUseCase.toProgram(it) }
        // Unless both the window start and the duration are non-zero, the list stays empty.
        chapters = if (windowStartTimestamp != 0L && duration != 0L) {
            // Programs are kept only when their start falls inside the inclusive window, so a
            // program that began before the window and is still running is dropped.
            chapterSource.filter { chapter -> chapter.startTimeUtcMillis in windowStartTimestamp .. windowStartTimestamp + duration }
                .map {
                    // Times become whole seconds from the window start, truncated: a start 90500
                    // ms after the window gives 90.0, and the end can lie past the window.
                    val startSeconds = TimeUnit.MILLISECONDS.toSeconds(
                        it.startTimeUtcMillis - windowStartTimestamp
                    ).toFloat()
                    val endSeconds = TimeUnit.MILLISECONDS.toSeconds(
                        it.endTimeUtcMillis - windowStartTimestamp
                    ).toFloat()
                    val chapterTime =
                        DateFormatUtils.formatDateRange2(context, it.startTimeUtcMillis, it.endTimeUtcMillis)
                    Chapter(
                        it.assetId,
                        startSeconds,
                        endSeconds,
                        true,
                        it.title,
                        it.description,
                        it.posterArtUri,
                        timeText = chapterTime
                    )
                }
        } else {
            emptyList()
        }
    }


    override fun getChapters(): List<Chapter> {
        return chapters
    }
}
