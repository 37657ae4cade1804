/*
 * Stores a playback-data provider under a string key among the builder's external data sources for
 * custom cast data.
 */
package app.playback3

import app.factory4.ExtendedPlaybackProcessSet.ExtendedPlaybackBuilder
import playback2.PlaybackData

class ProviderRegistrar(
    private val registry: ExtendedPlaybackBuilder
) : (String, (PlaybackData) -> Any?) -> Unit {
    override fun invoke(key: String, provider: (PlaybackData) -> Any?) {
        registry.customCastData.externalDataSources[key] = provider
    }
}
