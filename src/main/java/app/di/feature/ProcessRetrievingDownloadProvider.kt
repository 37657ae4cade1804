/*
 * Producer registered under ResolvingDependency, aliased ContentMapper. Each call to get returns
 * whatever the injected StreamIdUpdatesRequirement provider supplies.
 */
package app.di.feature

import javax.inject.Provider
import app.di.feature.ResolvingDependency as ContentMapper
import app.di.feature.StreamIdUpdatesRequirement as ContentMapperProcess
import process.AssetProcess
import process.Producer

class ProcessRetrievingDownloadProvider(private val provider: Provider<ContentMapperProcess>) : Producer<AssetProcess> {

    override val dependency = ContentMapper

    override fun get(): AssetProcess = provider.get()
}
