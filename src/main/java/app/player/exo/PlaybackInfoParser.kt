/*
 * Turns a PlaybackData into a PlayerAction for the player, or null when the asset cannot be
 * registered. parsePlaybackItem registers the asset with the shared ExoAssetSession and uses the
 * returned id as the media id. A valid offline entry with a playback item fills the MediaItem with
 * the downloaded DASH url, stored key set and stream keys. Anything else gets optional IMA ads, a
 * url resolved through the registered session, and an online DRM configuration. The built item is
 * wrapped in a DashMediaSource when the providers and offline entry allow it; otherwise it is
 * returned as a plain MediaItem.
 */
package app.player.exo

import player.state.AdInfoData
import android.util.Base64
import androidx.core.net.toUri
import app.offline.AssetOfflineInfo
import app.playback7.PlaybackUtils
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import player.config.PlaybackOption
import player.config.isAdCounterEnabled
import playback2.AdProvider
import playback2.PlaybackData
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.offline.StreamKey
import java.util.Collections

/**
 * When providers is null, no offline configuration is applied and the result is never a media
 * source action.
 */
class PlaybackInfoParser(
    private val playbackOptions: List<PlaybackOption>,
    private val providers: PlayerProviders?,
    private val assetRegister: ExoAssetSession
) {

    /**
     * Parse active/current playback item to set as playback source
     */
    suspend fun parsePlaybackItem(currentPlaybackData: PlaybackData): PlayerAction? {
        // A null id from setAsset ends parsing with a null result before anything is built.
        val assetId = assetRegister.setAsset(currentPlaybackData) ?: return null
        // Only the first AssetOfflineInfo in extra is used; extra entries of other types are
        // ignored here.
        val offlineInfo = currentPlaybackData.extra.filterIsInstance<AssetOfflineInfo>().firstOrNull()
        val mediaItem = MediaItem.Builder()

        var mediaSource: DashMediaSource? = null
        mediaItem.setMediaId(assetId)
        val metadata = MediaMetadata.Builder()
        metadata.setTitle(currentPlaybackData.asset.title)
        metadata.setArtworkUri(currentPlaybackData.asset.image?.toUri())
        mediaItem.setMediaMetadata(metadata.build())
        // The whole PlaybackData travels with the item as its tag.
        mediaItem.setTag(currentPlaybackData)

        var isOfflineAsset = false
        // A valid offline entry without a playback item leaves isOfflineAsset false, so the online
        // path below still runs.
        if (providers != null && offlineInfo?.isValid() == true) {
            val offlineItem = offlineInfo.playbackInfoItem
            if (offlineItem != null) {
                isOfflineAsset = true

                mediaItem.setUri(offlineItem.url?.toUri())
                mediaItem.setMimeType("application/dash+xml")
                val drmConfig = MediaItem.DrmConfiguration.Builder(DrmUuidMapper.toDrmUuid(offlineItem.license.licenseType))
                drmConfig.setLicenseUri(offlineItem.licenceUri?.toUri())
                drmConfig.setLicenseRequestHeaders(offlineItem.license.headerMap ?: emptyMap())
                // The stored offline key is Base64 text, and its decoded bytes become the key set
                // id of the DRM configuration.
                drmConfig.setKeySetId(Base64.decode(offlineInfo.offlineKey, Base64.DEFAULT)?.copyOf())
                mediaItem.setDrmConfiguration(drmConfig.build())

                // Each stored representation becomes a StreamKey of period, group and track index,
                // for example (0, 1, 2), so only those tracks are taken from the manifest.
                val streamKeys: List<StreamKey> = offlineInfo.offlineRepresentations?.map {
                    StreamKey(it.periodIndex, it.groupIndex, it.trackIndex)
                } ?: emptyList()
                mediaItem.setStreamKeys(if (streamKeys.isNotEmpty()) {
                    Collections.unmodifiableList(ArrayList(streamKeys))
                } else {
                    Collections.emptyList<StreamKey>()
                })
            }
        }

        if (!isOfflineAsset) {
            // display ads if available
            if (currentPlaybackData.currentItem.adTechnology == AdProvider.IMA) {
                when {
                    // Ads are configured only when the ad counter option is enabled and extra
                    // holds an AdInfoData with a non-null tag uri.
                    currentPlaybackData.currentItem.adTechnology == AdProvider.IMA && playbackOptions.isAdCounterEnabled -> {
                        currentPlaybackData.extra
                            .filterIsInstance<AdInfoData>()
                            .firstOrNull()
                            ?.adTagUri
                            ?.let { adTag ->
                                l40.a_2.a.a("Parsing ad for tag: $adTag")
                                mediaItem.setAdsConfiguration(MediaItem.AdsConfiguration.Builder(adTag.toUri()).build())
                            }
                    }
                }
            }

            val (url, mimeType) = run {
                val type = currentPlaybackData.currentItem.type

                val session = assetRegister.findSession(assetId)
                // The url is resolved in order: the DAI session's playback url, the registered
                // session's current item url, then the current item url, falling back to an empty
                // string.
                val url = session?.daiAssetSession?.getPlaybackUrl()
                    ?: session?.playbackData?.currentItem?.url
                    ?: currentPlaybackData.currentItem.url.orEmpty()
                val mimeType = PlaybackUtils.mimeTypeFor(type, url)

                url to mimeType
            }

            // A null mime type leaves only the uri set, so the format is left for the player to
            // infer.
            if (mimeType != null) {
                mediaItem.setUri(url.toUri())
                mediaItem.setMimeType(mimeType)
            } else {
                mediaItem.setUri(url.toUri())
            }

            // A license type that maps to C.UUID_NIL gets no DRM configuration.
            currentPlaybackData.currentItem.license?.let { license ->
                DrmUuidMapper.toDrmUuid(license.licenseType).takeIf { it != C.UUID_NIL }?.let { uuid ->
                    val drmConfig = MediaItem.DrmConfiguration.Builder(uuid)
                    // A license without a uri or header map yields a null license uri and empty
                    // headers.
                    drmConfig.setLicenseUri(license.uri?.toUri())
                    drmConfig.setLicenseRequestHeaders(license.headerMap ?: emptyMap())
                    mediaItem.setDrmConfiguration(drmConfig.build())
                }
            }
        }

        // A DASH source is built below only if providers exist, offlineInfo is valid, a data
        // source provider is set and the built item has the DASH mime type. The check uses
        // offlineInfo, not isOfflineAsset, so an online DASH item that also carries a valid
        // offline entry qualifies.
        val builtItem = mediaItem.build()
        providers?.let { provider ->
            if (offlineInfo != null && offlineInfo.isValid() &&
                    provider.dataSourceProvider != null && builtItem.localConfiguration?.mimeType == "application/dash+xml") {

                // the player source is resolved before each data source factory is created
                provider.playerSourceProvider.get()
                // Two separate getAuthResult calls supply the chunk factory and the manifest
                // factory.
                val chunkDataSourceFactory = provider.dataSourceProvider.getAuthResult()
                provider.playerSourceProvider.get()
                val manifestDataSourceFactory = provider.dataSourceProvider.getAuthResult()
                val dashSourceFactory = DashMediaSource.Factory(
                    DefaultDashChunkSource.Factory(chunkDataSourceFactory),
                    manifestDataSourceFactory
                )
                // The source takes its load error policy and DRM session manager provider from the
                // providers.
                mediaSource = dashSourceFactory
                    .setLoadErrorHandlingPolicy(provider.errorHandlingPolicyProvider.get())
                    .setDrmSessionManagerProvider(provider.drmSessionManagerProvider)
                    .createMediaSource(builtItem)
            }

            // This return leaves parsePlaybackItem itself, not only the lambda.
            mediaSource?.let { return PlayerAction.FromMediaSource(it) }
        }

        // Reached whenever no DASH source was built, including every case with null providers.
        return PlayerAction.FromMediaItem(builtItem)
    }
}
