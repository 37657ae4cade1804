/*
 * Hands out ContentProcess instances from an injected provider and exposes
 * ContentProcessDependency for matching.
 */
package di.repository

import javax.inject.Provider
import process.AssetProcess
import process.Producer

class ContentProcessProvider(
    private val provider: Provider<ContentProcess>
) : Producer<AssetProcess> {
    override val dependency = ContentProcessDependency
    override fun get(): AssetProcess {
        return provider.get()
    }
}
