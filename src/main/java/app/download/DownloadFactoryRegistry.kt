/*
 * Implements SumoComponent by handing out builders from four injected factories and by resolving a
 * stream for one offline key. requestStream turns the request options into a set of asset
 * parameters, picks processes from the given factory or the standard one, and passes both to
 * SdkMediaAssetResolver, whose prepare result is returned.
 */
package app.download

import app.asset.AssetInputParameters as PlaybackRequestOptions
import app.asset.PlaybackStartPositionConditionsParameter
import app.asset.SumoAssetIdParameter
import app.factory4.DetailFactory
import app.factory4.DownloadProcessSet
import app.factory4.ExtendedPlaybackProcessSet
import app.factory4.HomeFactory
import app.factory4.OfflinePlaybackProcessSet
import app.factory4.ProcessSet
import app.factory4.SectionFactory
import app.factory4.ViewModelFactory
import app.media.parameters.ClientFeaturesParameter
import app.media.parameters.MetadataPathPrefix
import app.media.parameters.NoneParameter
import app.media.parameters.PlaybackProtocolParameter
import app.sumo.SumoComponent
import app.result.Result as AssetQuery
import media.asset.resolver.SdkMediaAssetResolver

class DownloadFactoryRegistry(
        private val standardFactoryProvider: HomeFactory,
        private val basicFactoryProvider: ViewModelFactory,
        private val downloadFactoryProvider: DetailFactory,
        private val downloadBasicFactoryProvider: SectionFactory
) : SumoComponent {

    override fun getStreamHandler(): ExtendedPlaybackProcessSet.ExtendedPlaybackBuilder {
        return standardFactoryProvider.get()
    }

    override suspend fun requestStream(offlineKey: Long, factory: ProcessSet.Factory<*>?, parameters: PlaybackRequestOptions?): AssetQuery {
        // The map always has one entry, so requestInputs holds exactly one parameter set; null
        // options yield a set containing only the asset id parameter.
        val requestInputs = mapOf(offlineKey to parameters)
                .map {
                    // Starts from a mutable copy of the caller's custom parameters and adds one
                    // parameter per option that is set, so a start position plus a protocol adds
                    // two.
                    val extraAssetParams = it.value?.run {
                        custom.toMutableSet()
                                .apply {
                                    if (startPosition != null) add(PlaybackStartPositionConditionsParameter(startPosition))
                                    if (streamingProtocol != null) add(PlaybackProtocolParameter(streamingProtocol))
                                    if (metadataPathPrefix != null) add(MetadataPathPrefix(metadataPathPrefix))
                                    // NoneParameter is a single object, so in the set it can
                                    // appear at most once.
                                    if (skipParentalCheck) add(NoneParameter)
                                    if (clientFeatures.isNotEmpty()) add(ClientFeaturesParameter(clientFeatures))
                                }
                    }

                    (extraAssetParams ?: emptySet()).plus(SumoAssetIdParameter(it.key))
                }
                .toSet()

        // A null factory falls back to the standard provider's builder; duplicate processes
        // collapse in the set.
        val processSets = (factory ?: standardFactoryProvider.get()).create().processes.toSet()

        return SdkMediaAssetResolver(requestInputs, processSets).prepare()
    }

    override fun getDownloadHandler(): DownloadProcessSet.DownloadProcessBuilder {
        return downloadFactoryProvider.get()
    }

    override fun getDataSource(): OfflinePlaybackProcessSet.OfflinePlaybackBuilder {
        return basicFactoryProvider.get()
    }
}
