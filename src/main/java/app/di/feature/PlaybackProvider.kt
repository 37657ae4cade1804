/*
 * Exposes an injected LiveSlotsResolver as an AssetProcess under SlotDependency, taken from the
 * provider on each get() call.
 */
package app.di.feature

import process.AssetProcess
import process.Producer

class PlaybackProvider(val provider: javax.inject.Provider<LiveSlotsResolver>) : Producer<AssetProcess> {
    override val dependency: AssetProcess.Dependency = SlotDependency

    override fun get(): AssetProcess {
        return provider.get()
    }
}
