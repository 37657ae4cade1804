package app.dependency

import process.AssetProcess
import process.Producer
import vg.a_2

/**
 * Wraps a provider of [DependencyFactory] so that it can be used as an asset process [Producer]
 */
class DependencyProvider(private val provider: a_2<DependencyFactory>) : Producer<AssetProcess> {

    override fun get(): AssetProcess {
        // Returns the DependencyFactory from provider as an AssetProcess.
        return provider.get()
    }

    override val dependency: AssetProcess.Dependency
        get() = ProvidedDependency
}
