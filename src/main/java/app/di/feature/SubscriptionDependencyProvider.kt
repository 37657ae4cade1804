/*
 * Exposes ParentalControlRequirement as a producer under ParentalControlDependency, asking the
 * injected provider for an instance on each get() call.
 */
package app.di.feature

import process.AssetProcess
import process.Producer

class SubscriptionDependencyProvider(
    private val provider: javax.inject.Provider<ParentalControlRequirement>
) : Producer<AssetProcess> {
    override val dependency: AssetProcess.Dependency = ParentalControlDependency
    override fun get(): AssetProcess = provider.get()
}
