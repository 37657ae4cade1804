package app.di.feature

import process.AssetProcess
import process.Producer

/**
 * Supplies the playback retrieval for a logged-in user, asking the provider on each get().
 */
class AuthenticatedPlaybackProvider(
    private val provider: javax.inject.Provider<ProcessRetrievingPlayback>
) : Producer<AssetProcess> {
    override val dependency: AssetProcess.Dependency = PlaybackDependencies
    override fun get(): AssetProcess = provider.get()
}
