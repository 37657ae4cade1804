/*
 * Declares a process that turns chapter results into a playback override position, needing only
 * chapter results.
 */
package di.repository

import app.chapters.ChapterResultsParameter as ChaptersResultParameter
import app.playback3.PlaybackOverridePositionParameter
import process.AssetProcess

object ChapterOffsetDependency : AssetProcess.Dependency {
    override val requirements = setOf(ChaptersResultParameter)
    override val key = PlaybackOverridePositionParameter
}
