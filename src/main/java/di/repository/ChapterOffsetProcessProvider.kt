/*
 * Hands out ChapterOffsetProcess instances from an injected provider and exposes
 * ChapterOffsetDependency for matching.
 */
package di.repository

import javax.inject.Provider
import process.AssetProcess
import process.Producer

class ChapterOffsetProcessProvider(
    private val provider: Provider<ChapterOffsetProcess>
) : Producer<AssetProcess> {
    override val dependency = ChapterOffsetDependency
    override fun get(): AssetProcess {
        return provider.get()
    }
}
