/*
 * Builds a chapter list state from the chapter results passed in and returns it wrapped in a
 * ChapterValueEntry, the key that ChapterListDependency declares.
 */
package di.repository

import app.chapters.ChapterResultsParameter as ChaptersResultParameter
import chapters.ChapterListState
import chapters.ChapterValueEntry
import chapters.StaticChapterList
import process.AssetProcessCore
import process.result.Process

class ChapterListProcess : AssetProcessCore() {

    override val dependency = ChapterListDependency

    public override suspend fun produce(
        parameters: Set<Process>
    ): Process {

        // first() throws if no ChaptersResultParameter is in the set; the dependency lists it as
        // the only requirement.
        val chapterProcess = parameters
            .filterIsInstance<ChaptersResultParameter>()
            .first()

        // A new ChapterListState is created and filled on each call before it is returned.
        return ChapterValueEntry(
            ChapterListState().also {
                it.setChapters(
                    StaticChapterList(
                        chapterProcess.chaptersResult.chapters
                    )
                )
            }
        )
    }
}
