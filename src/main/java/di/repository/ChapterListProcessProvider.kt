/*
 * Hands out ChapterListProcess instances from an injected provider and exposes
 * ChapterListDependency for matching.
 */
package di.repository

import javax.inject.Provider
import process.AssetProcess
import process.Producer

class ChapterListProcessProvider(
    private val provider: Provider<ChapterListProcess>
) : Producer<AssetProcess> {
    override val dependency = ChapterListDependency
    override fun get(): AssetProcess {
        return provider.get()
    }
}
