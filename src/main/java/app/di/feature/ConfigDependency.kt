/*
 * Declares the user profile state key with no requirements; ProcessResolvingConfig, its producer,
 * never reads its input set.
 */
package app.di.feature

import app.asset.ConfigUserProfileStateParameter
import process.AssetProcess
import process.result.Process

object ConfigDependency : AssetProcess.Dependency {
    override val requirements: Set<Process.ProcessKey>
        get() = emptySet()

    override val key: Process.ProcessKey = ConfigUserProfileStateParameter.Key
}
