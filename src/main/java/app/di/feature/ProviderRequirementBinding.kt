/*
 * Offers the asset-info process under AssetInfoDependency, leaving its creation to the injected
 * Provider on each get() call.
 */
package app.di.feature

import javax.inject.Provider
import process.AssetProcess
import process.Producer

class ProviderRequirementBinding(
    private val provider: Provider<ProcessRetrievingAssetInfo>,
) : Producer<AssetProcess> {

    override val dependency: AssetProcess.Dependency
        get() = AssetInfoDependency

    override fun get(): AssetProcess {
        return provider.get()
    }
}
