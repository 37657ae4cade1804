/*
 * Exposes ProcessCheckingPlaybackResponse as a producer under ContentDependency, asking the
 * injected provider for an instance on each get() call.
 */
package app.di.feature

import process.AssetProcess
import process.Producer

class PlayerConfigProvider(
    private val provider: javax.inject.Provider<ProcessCheckingPlaybackResponse>
) : Producer<AssetProcess> {
    override val dependency: AssetProcess.Dependency = ContentDependency
    override fun get(): AssetProcess = provider.get()
}
