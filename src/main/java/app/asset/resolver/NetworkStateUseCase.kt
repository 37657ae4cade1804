package app.asset.resolver

import app.player.api.PlayerApi2
import executor.ExecutorReference

class NetworkStateUseCase(
    private val networkStateApi: PlayerApi2,
) {
    fun getNetworkState(): PlayerApi2 = networkStateApi

    /**
     * Elements of other types are skipped. The result is null when nothing matches, including for
     * an empty set.
     */
    companion object {
        // Returns the first element of the set that is an ExecutorReference.
        internal fun selectFirstSource(streams: Set<*>): ExecutorReference<*>? =
            streams
                .filterIsInstance<ExecutorReference<*>>()
                .firstOrNull()
    }
}
