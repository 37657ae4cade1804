package app.playback6

import di.Factory
import kotlinx.coroutines.CoroutineScope
import javax.inject.Provider

/**
 * Builds a new [PlaybackFeature] on each get() in the scope the provider gives; its listeners come
 * from the tracker provider.
 */
internal class PlaybackFeatureProvider(
    private val scopeProvider: Provider<*>,
    private val trackerProvider: vg.a_2<PlaybackEventTracker>,
) : Factory<PlaybackFeature> {

    override fun get(): PlaybackFeature =
        PlaybackFeature(scopeProvider.get() as CoroutineScope, trackerProvider)
}
