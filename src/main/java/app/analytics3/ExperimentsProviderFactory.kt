/*
 * Creates experiments processes through the injected provider and declares the experiments
 * dependency, so the pipeline knows that step's key and requirements.
 */
package app.analytics3

import process.AssetProcess
import process.Producer
import javax.inject.Provider

class ExperimentsProviderFactory(
    private val provider: Provider<ProcessExperimentsProvider>
) : Producer<AssetProcess> {
    override fun get(): AssetProcess = provider.get()

    override val dependency: AssetProcess.Dependency = ExperimentsDependency
}
