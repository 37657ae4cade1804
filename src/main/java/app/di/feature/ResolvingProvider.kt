/*
 * Exposes an injected DataSourceRequirement, imported under the alias AppContext, as an
 * AssetProcess under LiveDependency, fetched from the provider on each get() call.
 */
package app.di.feature

import process.AssetProcess
import process.Producer
import app.di.feature.DataSourceRequirement as AppContext

class ResolvingProvider(
    val provider: javax.inject.Provider<AppContext>,
) : Producer<AssetProcess> {
    override val dependency: AssetProcess.Dependency = LiveDependency

    override fun get(): AssetProcess {
        return provider.get()
    }
}
