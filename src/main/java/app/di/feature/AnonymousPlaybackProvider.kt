package app.di.feature

import process.AssetProcess
import process.Producer

/**
 * Supplies the playback retrieval for a user who is not logged in (the basic playback), asking the provider on each get().
 */
class AnonymousPlaybackProvider(
    private val provider: javax.inject.Provider<ProcessRetrievingBasicPlayback>
) : Producer<AssetProcess> {
    override val dependency: AssetProcess.Dependency = BasicPlaybackDependency
    override fun get(): AssetProcess = provider.get()
}
