/*
 * Offers the basic-playback process under BasicPlaybackDependency, and each get() asks the
 * injected Provider for the instance.
 */
package app.di.feature

import javax.inject.Provider
import process.AssetProcess
import process.Producer

class ProviderBindingRequirement(
    private val provider: Provider<ProcessRetrievingBasicPlayback>,
) : Producer<AssetProcess> {

    override val dependency: AssetProcess.Dependency
        get() = BasicPlaybackDependency

    override fun get(): AssetProcess {
        return provider.get()
    }
}
