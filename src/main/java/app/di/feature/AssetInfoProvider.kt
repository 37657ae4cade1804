/*
 * Exposes an injected AssetTitleResolver as an AssetProcess, fetching it from the provider on each
 * get() call.
 */
package app.di.feature

import process.AssetProcess
import process.Producer

class AssetInfoProvider(val provider: javax.inject.Provider<AssetTitleResolver>) : Producer<AssetProcess> {
    override val dependency: AssetProcess.Dependency = AssetDependency

    override fun get(): AssetProcess {
        return provider.get()
    }
}
