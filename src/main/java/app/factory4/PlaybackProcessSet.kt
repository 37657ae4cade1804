/*
 * Gathers the smallest group of producers, which are asset info, the playback response, the player
 * config and the playback data, into a ProcessSet. The builder's insertion-ordered set is handed
 * uncopied to PlaybackProcessSet by create(), and processes returns it.
 */
package app.factory4

import app.di.feature.ContentDependencyProvider as AnonymousPlaybackProvider
import app.di.feature.ProviderRequirementBinding as AssetInfoProvider
import app.di.feature.PlayerConfigProvider
import app.di11.LiveDependencyProvider
import app.factory4.ProcessSet.ProcessSetBuilder
import javax.inject.Inject
import process.AssetProcess
import process.Producer

class PlaybackProcessSet(
    private val processSet: Set<Producer<out AssetProcess>>
) : ProcessSet {

    class PlaybackProcessBuilder @Inject constructor(
        assetInfo: AssetInfoProvider,
        playbackResponse: AnonymousPlaybackProvider,
        playbackInfo: PlayerConfigProvider,
        override val playbackData: LiveDependencyProvider
    ) : ProcessSetBuilder<ProcessSet>() {

        override val processSet: MutableSet<Producer<out AssetProcess>> = linkedSetOf(
            assetInfo,
            playbackResponse,
            playbackInfo,
            playbackData
        )

        override fun create(): ProcessSet {
            return PlaybackProcessSet(processSet)
        }
    }

    override val processes get() = processSet
}
