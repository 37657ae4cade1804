package app.di.feature

import app.analytics3.ExperimentsDependency
import app.analytics3.ProcessExperimentsProvider
import process.AssetProcess
import process.Producer

/**
 * Supplies the analytics experiments of the user for the playback, asking the provider on each get().
 */
class AnalyticsInfoProvider(
    private val provider: javax.inject.Provider<ProcessExperimentsProvider>
) : Producer<AssetProcess> {
    override val dependency: AssetProcess.Dependency = ExperimentsDependency
    override fun get(): AssetProcess = provider.get()
}
