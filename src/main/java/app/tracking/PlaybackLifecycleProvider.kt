package app.tracking

import di.Factory
import di.collections.PlayerEventsCoordinator
import javax.inject.Provider

/**
 * Builds a new [PlaybackLifecycleAdapter] on each get() around the coordinator the provider gives,
 * which is null when no analytics tracker is registered.
 */
class PlaybackLifecycleProvider(
    private val coordinatorProvider: Provider<*>,
) : Factory<PlaybackLifecycleAdapter> {

    override fun get(): PlaybackLifecycleAdapter =
        PlaybackLifecycleAdapter(coordinatorProvider.get() as PlayerEventsCoordinator?)
}
