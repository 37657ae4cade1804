/*
 * Turns chapter items into a ChaptersResult. Each item is copied field by field into a Chapter,
 * and its picture is built into a URL using the setup's chapter image base URL. The start time of
 * the selected chapter is then looked up.
 */
package app.chapters

import media.chapter.Chapter
import no.tv2.android.lib.data.sumo.ChapterItem
import util.HashCodeUtils

internal class MapChaptersToResult(
    private val useCase: ChaptersUseCase,
    private val selectedChapterId: Long
) : (List<ChapterItem>) -> ChaptersResult {

    override fun invoke(chapterItems: List<ChapterItem>): ChaptersResult {
        val baseUrl = useCase.setup.sumoChapterImageBaseUrl
        val chapters = chapterItems.map { chapter ->
            Chapter(
                id = chapter.id,
                timeBegin = chapter.timeBegin,
                timeEnd = chapter.timeEnd,
                presentable = chapter.presentable,
                title = chapter.title,
                text = chapter.text,
                picture = HashCodeUtils.buildPictureUrl(baseUrl, chapter.picture),
                type = chapter.type,
                duration = chapter.duration,
                assetId = chapter.assetId
            )
        }

        // A value of -1 means no chapter was chosen. An id that matches no item also falls back to
        // 0; for example, id 7 among items with ids 3 and 5 gives 0.0.
        val selectedChapterTimeBegin = if (selectedChapterId == -1L) 0.0F else {
            chapterItems
                .firstOrNull { it.id == selectedChapterId }?.timeBegin
                ?: 0.0F
        }

        return ChaptersResult(chapters, selectedChapterTimeBegin)
    }


}
