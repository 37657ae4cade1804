/*
 * Declares the experiments step, keyed by ExperimentsResultsParameter, which needs the config and
 * user-profile state result as its only input.
 */
package app.analytics3

import app.asset.ConfigUserProfileStateParameter
import process.AssetProcess
import process.result.Process

object ExperimentsDependency : AssetProcess.Dependency {

    override val key: Process.ProcessKey = ExperimentsResultsParameter

    override val requirements: Set<Process.ProcessKey> =
        setOf(ConfigUserProfileStateParameter.Key)
}
