/*
 * Producer keyed by ConfigDependency whose get returns the ProcessResolvingConfig, aliased
 * ConfigProcess, supplied by the injected provider.
 */
package app.di.feature

import javax.inject.Provider
import app.di.feature.ProcessResolvingConfig as ConfigProcess
import process.AssetProcess
import process.Producer

class ProcessRetrievingStartPositionProvider(private val provider: Provider<ConfigProcess>) : Producer<AssetProcess> {

    override val dependency = ConfigDependency

    override fun get(): AssetProcess = provider.get()
}
