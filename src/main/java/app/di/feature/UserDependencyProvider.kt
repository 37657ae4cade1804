/*
 * Exposes AuthRequirement as a producer under EpisodeDependency, asking the injected provider for
 * an instance on each get() call.
 */
package app.di.feature

import process.AssetProcess
import process.Producer

class UserDependencyProvider(
    private val provider: javax.inject.Provider<AuthRequirement>
): Producer<AssetProcess> {
    override val dependency: AssetProcess.Dependency = EpisodeDependency
    override fun get(): AssetProcess = provider.get()
}
