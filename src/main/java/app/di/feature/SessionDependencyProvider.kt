package app.di.feature

import process.AssetProcess
import process.Producer

/**
 * Supplies the playback-retrieval process for PlaybackRetrievalDependency, asking the provider on
 * each get().
 */
class SessionDependencyProvider(
    private val provider: vg.a_2<ProcessRetrievingPlayback>
): Producer<AssetProcess> {
    override val dependency: AssetProcess.Dependency = PlaybackDependencies
    override fun get(): AssetProcess = provider.get()
}
