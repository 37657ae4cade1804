/*
 * Gives ExoPlayer a DRM session manager for each media item. get returns DRM_UNSUPPORTED unless
 * the item has a DRM configuration with a license URI. Otherwise it reads the active playback
 * data, decides whether clear tracks also use DRM sessions, and builds a DefaultDrmSessionManager
 * whose callback resolves the license through retrieveLicense. retrieveLicense prefers a license
 * from the current PlaybackLoader item when no ad is present, and otherwise uses the media item's
 * own URI, scheme and headers.
 */
package app.player.exo

import app.coroutines.AppCoroutineDispatchers
import app.playback.PlaybackEventSource
import player.state.AdInfoData
import playback2.PlaybackData
import playback2.PlaybackLoader
import kotlinx.coroutines.runBlocking
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy

class ExoDrmSessionManagerProvider(
    val drmConfiguration: PlaybackGate,
    private val playerSourceProvider: vg.a_2<com.google.android.exoplayer2.upstream.HttpDataSource.Factory>,
    private val events: dagger.Lazy<PlaybackEventSource>,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) : DrmSessionManagerProvider {


    private fun retrieveLicense(
        playbackData: PlaybackData?,
        drmConfig: MediaItem.DrmConfiguration
    ): DrmLicense {
        // When hasAd is true or playbackData is null, the loader license is skipped and the media
        // item configuration is used.
        val currentItem =
            if (playbackData?.hasAd != true) playbackData?.currentItem else null

        if (currentItem is PlaybackLoader) {
            // runBlocking blocks the calling thread on the IO dispatcher until getValidLicense
            // returns.
            val licenseResult = runBlocking(appCoroutineDispatchers.ioDispatcher) {
                currentItem.getValidLicense()
            }
            licenseResult?.also {
                var uuid: java.util.UUID? = DrmUuidMapper.toDrmUuid(it.licenseType)

                // A nil UUID is treated like a missing one, so the media item configuration below
                // is used instead.
                if (uuid == C.UUID_NIL) {
                    uuid = null
                }
                if (uuid != null) {
                    return DrmLicense(
                        url = it.uri,
                        uuid = uuid,
                        headers = it.headerMap ?: emptyMap()
                    )
                }
            }

        }

        return DrmLicense(
            url = drmConfig.licenseUri.toString(),
            uuid = drmConfig.scheme,
            headers = drmConfig.licenseRequestHeaders
        )
    }


    override fun get(mediaItem: MediaItem): DrmSessionManager {


        // Without a DRM configuration and license URI, DRM_UNSUPPORTED is returned.
        if (mediaItem.localConfiguration?.drmConfiguration != null) {
            val licenseUri = mediaItem.localConfiguration?.drmConfiguration?.licenseUri

            licenseUri?.also {

                // Playback data is read once here, so the license lambda later uses this captured
                // value rather than whatever is active when the request is made.
                val playbackData =
                    events.get().playbackDataEvents.state.value.currentActive

                val httpSourceFactory = playerSourceProvider.get()

                val drmRequestParams = HashMap<String, String>()
                val multiSesson = false
                // A value of -1 selects the library's default retry behaviour for failed loads.
                val loadErrorPolicy = DefaultLoadErrorHandlingPolicy(-1)

                // DRM sessions are used for clear content only with an ad tag, unless the config turns it off
                val hasAdsTag =
                    playbackData?.extra?.filterIsInstance<AdInfoData>()?.firstOrNull()?.adTagUri?.isNotEmpty() == true

                // Track types 2 and 1 are video and audio. They are used only when an ad tag
                // exists and the device flag is not explicitly false, so a null flag counts as on.
                val trackTypeList =
                    if (hasAdsTag && (drmConfiguration.configControllerApi.getConfig().device.useDrmSessionForClearContent?.booleanValue() != false)) {
                        intArrayOf(2, 1)
                    } else {
                        IntArray(0)
                    }

                // require throws IllegalArgumentException for any other track type.
                trackTypeList.forEach { require(it == 2 || it == 1) }
                // The builder receives its own copy of the array.
                val sessionForClearType = trackTypeList.clone()

                // retrieveLicense is passed as a lambda, so it does not run while the manager is
                // being built.
                val drmCallback =
                    KeyCachingCallback(licenseUri.toString(), {
                        retrieveLicense(playbackData, mediaItem.localConfiguration!!.drmConfiguration!!)
                    }, httpSourceFactory)

                // Multi-session is off, clear samples are not played before keys arrive, and
                // released sessions are kept alive for 300000 ms (5 minutes).
                val manager = DefaultDrmSessionManager.Builder()
                    .setUuidAndExoMediaDrmProvider(mediaItem.localConfiguration!!.drmConfiguration!!.scheme, MediaDrmProvider(this))
                    .setKeyRequestParameters(drmRequestParams)
                    .setMultiSession(multiSesson)
                    .setUseDrmSessionsForClearContent(*sessionForClearType)
                    .setPlayClearSamplesWithoutKeys(false)
                    .setLoadErrorHandlingPolicy(loadErrorPolicy)
                    .setSessionKeepaliveMs(300000L)
                    .build(drmCallback)

                // switch the manager to the key set id of the DRM configuration
                mediaItem.localConfiguration!!.drmConfiguration!!.keySetId?.copyOf()?.also { keySetId ->
                    // The copy keeps the key set id apart from the configuration's own array.
                    // setMode checks that no session is open yet.
                    manager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, keySetId)
                }
                return manager

            }
        }

        // This is also reached when the license URI is null.
        return DrmSessionManager.DRM_UNSUPPORTED
    }
}
