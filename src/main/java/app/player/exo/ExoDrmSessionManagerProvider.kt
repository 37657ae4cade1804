package app.player.exo

import app.coroutines.AppCoroutineDispatchers
import app.playback.PlaybackEventSource
import player.state.AdInfoData
import playback2.PlaybackData
import playback2.PlaybackLoader
import kotlinx.coroutines.runBlocking

class ExoDrmSessionManagerProvider(
    private val drmConfiguration: PlaybackGate,
    private val playerSourceProvider: vg.a_2<com.google.android.exoplayer2.upstream.HttpDataSource.Factory>,
    private val events: hf.a_2<PlaybackEventSource>,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) : x5.l_2 {


    private fun retrieveLicense(
        playbackData: PlaybackData?,
        drmConfig: t5.d1_2.e_2
    ): DrmLicense {
        // While an ad plays, or without playback data, the license from the media item's DRM
        // configuration is used.
        val currentItem =
            if (playbackData?.hasAd?.value != true) playbackData?.currentItem else null

        if (currentItem is PlaybackLoader) {
            // Blocks the calling thread until the loader finishes on the IO dispatcher.
            val licenseResult = runBlocking(appCoroutineDispatchers.ioDispatcher) {
                currentItem.getValidLicense()
            }
            licenseResult?.also {
                var uuid = DrmUuidMapper.toDrmUuid(it.licenseType)

                // This UUID counts as no scheme, so the configured license is used instead.
                if (uuid == t5.j_2.a) {
                    uuid = null
                }
                if (uuid != null) {
                    return DrmLicense(
                        url = it.uri,
                        uuid = uuid,
                        headers = it.headers ?: emptyMap()
                    )
                }
            }

        }

        return DrmLicense(
            url = drmConfig.b.toString(),
            uuid = drmConfig.a,
            headers = drmConfig.c
        )
    }


    override fun a(mediaItem: t5.d1_2): x5.k_2 {


        // Without a DRM configuration and license URI, x5.k_2.a is returned.
        if (mediaItem.c?.c != null) {
            val licenseUri = mediaItem.c?.c?.b

            licenseUri?.also {

                val playbackData =
                    events.get().playbackDataEvents.value.currentActive

                val httpSourceFactory = playerSourceProvider.get()

                val drmRequestParams = HashMap<String, String>()
                val multiSesson = false
                val loadErrorPolicy = q7.t_2(-1)

                // DRM sessions are used for clear content only with an ad tag, unless the config turns it off
                val hasAdsTag =
                    playbackData?.extra?.filterIsInstance<AdInfoData>()?.firstOrNull()?.adTagUri?.isNotEmpty() == true

                // A missing config value counts as enabled; only an explicit false turns
                // clear-content sessions off.
                val trackTypeList =
                    if (hasAdsTag && (drmConfiguration.configControllerApi.config?.device?.useDrmSessionForClearContent != false)) {
                        intArrayOf(2, 1)
                    } else {
                        IntArray(0)
                    }

                trackTypeList.forEach { require(it == 2 || it == 1) }
                val sessionForClearType = trackTypeList.clone()

                // The license is resolved when requested, using the playbackData captured when
                // this manager was built.
                val drmCallback =
                    KeyCachingCallback(licenseUri.toString(), httpSourceFactory) {
                        retrieveLicense(playbackData, mediaItem.c!!.c!!)
                    }

                // The DRM configuration's a field must be non-null here, otherwise this throws.
                val manager = x5.b_2(
                    mediaItem.c!!.c!!.a!!,
                    MediaDrmProvider(this),
                    drmCallback,
                    drmRequestParams,
                    multiSesson,
                    sessionForClearType,
                    false,
                    loadErrorPolicy,
                    300000L
                )

                // switch the manager to the key set id of the DRM configuration
                mediaItem.c!!.c!!.h?.copyOf()?.also { keySetId ->
                    check(manager.m.isEmpty())
                    // The copy keeps the key set id apart from the configuration's own array.
                    manager.v = 1
                    manager.w = keySetId
                }
                return manager

            }
        }

        return x5.k_2.a
    }
}
