/*
 * Hands out ChapterTimeProcess instances from an injected provider and exposes
 * ChapterTimeDependency for matching.
 */
package di.repository

import javax.inject.Provider
import process.AssetProcess
import process.Producer

class ChapterTimeProcessProvider(
    private val provider: Provider<ChapterTimeProcess>
) : Producer<AssetProcess> {
    override val dependency = ChapterTimeDependency
    override fun get(): AssetProcess {
        return provider.get()
    }
}
