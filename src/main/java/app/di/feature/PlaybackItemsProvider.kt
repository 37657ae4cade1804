/*
 * Exposes ProcessRetrievingStartPosition as a producer under PlayerDependency, asking the injected
 * provider for an instance per get() call.
 */
package app.di.feature

import process.AssetProcess
import process.Producer

class PlaybackItemsProvider(
    private val provider: javax.inject.Provider<ProcessRetrievingStartPosition>
): Producer<AssetProcess> {
    override val dependency: AssetProcess.Dependency = PlayerDependency
    override fun get(): AssetProcess = provider.get()
}
