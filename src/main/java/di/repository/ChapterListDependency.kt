/*
 * Declares that the chapter list entry is produced from the chapter results parameter alone.
 */
package di.repository

import app.chapters.ChapterResultsParameter as ChaptersResultParameter
import chapters.ChapterValueEntry
import process.AssetProcess

object ChapterListDependency : AssetProcess.Dependency {
    override val requirements = setOf(ChaptersResultParameter)
    override val key = ChapterValueEntry
}
