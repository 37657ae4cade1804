/*
 * Reads the Sumo asset, its id, and an optional selected chapter id from the input processes. It
 * then loads chapters, or skips the load when the asset has no items, and returns the result as a
 * ChapterResultsParameter.
 */
package app.chapters

import app.asset.SumoAssetIdParameter
import app.asset.SumoAssetParameter
import chapters.ChapterIdParameter
import no.tv2.android.lib.data.sumo.Asset
import process.AssetProcess
import process.AssetProcessCore
import process.result.Process
import kotlinx.coroutines.rx3.await

class ProcessAssetChapters(
    private val chaptersUseCase: ChaptersUseCase
) : AssetProcessCore() {

    override val dependency: AssetProcess.Dependency = ChaptersDependency

    override suspend fun produce(processes: Set<Process>): Process {
        // first() throws if an asset or asset id input is missing, while the chapter id input is
        // optional and defaults to -1.
        val asset: Asset = processes.filterIsInstance<SumoAssetParameter>().first().value
        val assetId = processes.filterIsInstance<SumoAssetIdParameter>().first().assetId
        val selectedChapterId = processes.filterIsInstance<ChapterIdParameter>().firstOrNull()?.chapterId ?: -1L

        val chaptersResult = if (!asset.hasItems) ChaptersResult(emptyList(), 0.0F)
        else chaptersUseCase.loadChapters(assetId, selectedChapterId).await()

        return ChapterResultsParameter(chaptersResult)
    }
}
