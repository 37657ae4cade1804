/*
 * Exposes an injected AdsInfoResolver as an AssetProcess under StreamDependency, obtaining it from
 * the provider on each get() call.
 */
package app.di.feature

import process.AssetProcess
import process.Producer

class ConfigProcessProvider(val provider: javax.inject.Provider<AdsInfoResolver>) : Producer<AssetProcess> {
    override val dependency: AssetProcess.Dependency = StreamDependency

    override fun get(): AssetProcess {
        return provider.get()
    }
}
