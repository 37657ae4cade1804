/*
 * Supplies ProcessAssetChapters instances through the injected Provider and advertises them under
 * ChaptersDependency.
 */
package app.chapters

import javax.inject.Provider
import process.AssetProcess
import process.Producer

class ChaptersUseCaseProvider(
    private val provider: Provider<ProcessAssetChapters>
) : Producer<AssetProcess> {

    override val dependency = ChaptersDependency

    override fun get(): AssetProcess = provider.get()

}
