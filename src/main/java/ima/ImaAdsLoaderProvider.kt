/*
 * Supplies ExoPlayer with IMA ads loaders. Each request builds a new ImaAdsLoader wired to the
 * injected event and error listeners and SDK settings. The hidden UI elements come from the ads UI
 * config, and the live flag comes from the active playback. The loader is attached to the
 * session's player only after both looper checks pass.
 */
package ima

import android.content.Context
import android.os.Looper
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.UiElement
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import javax.inject.Inject
import player.di.PlayerDependencies
import com.google.common.collect.ImmutableSet
import com.google.common.collect.ImmutableList

class ImaAdsLoaderProvider @Inject constructor(
    private val context: Context,
    private val adsEventListenerProvider: dagger.Lazy<ImaAdsEventListener>,
    private val adsErrorListenerProvider: dagger.Lazy<ImaAdsErrorListener>,
    private val imaSdkSettings: ImaSdkSettings,
    private val imaPlayerSessionInfoProvider: PlayerDependencies,
) : com.google.android.exoplayer2.source.ads.AdsLoader.Provider {
    /**
     * The live flag is false when there is no active playback or it has no playback info.
     */
    override fun getAdsLoader(adsConfiguration: com.google.android.exoplayer2.MediaItem.AdsConfiguration) =
        createAdsLoader(
            context,
            adsEventListenerProvider.get(),
            adsErrorListenerProvider.get(),
            imaSdkSettings,
            imaPlayerSessionInfoProvider.adsConfig.getAdsUiConfig()?.run {
                // When attribution is disabled, the empty set renders no ad UI. When only the
                // counter is disabled, just the attribution is shown. Otherwise, and also when
                // there is no UI config, null leaves the SDK defaults in place.
                when {
                    disableAdsAttribution -> emptySet<UiElement>()
                    disableAdsCounter -> setOf(UiElement.AD_ATTRIBUTION)
                    else -> null
                }
            },
            imaPlayerSessionInfoProvider.player,
            imaPlayerSessionInfoProvider.assetRepository.playbackEvents
                .value.currentActive?.playbackInfo?.live ?: false
        )

    fun createAdsLoader(
        context: Context,
        adEventsListener: ImaAdsEventListener,
        errorListener: ImaAdsErrorListener,
        imaSdkSettings: ImaSdkSettings,
        hiddenUiElements: Set<UiElement>?,
        player: com.google.android.exoplayer2.Player,
        isLive: Boolean = false
    ): ImaAdsLoader {
        // The builder gets the application context, not the context passed in.
        val applicationContext = context.applicationContext
        val loaderBuilder = ImaAdsLoader.Builder(applicationContext)
        // The event listener also goes, wrapped in AdEventsProvider, to the video ad player
        // callback.
        val adsEventsProvider = AdEventsProvider(adEventsListener)
        // Ad media are limited to these DASH, HLS, MP4, 3GPP and MPEG audio types.
        val videoMimeTypes = ImmutableList.copyOf(
            listOf(
                "application/dash+xml",
                "application/x-mpegURL",
                "video/mp4",
                "video/3gpp",
                "audio/mp4",
                "audio/mpeg"
            )
        )
        // Vast and media load timeouts and the media bitrate keep the extension's defaults (unset).
        // isLive decides whether an ad before the start position still plays, and hiddenUiElements
        // is set only when non-null.
        val loader = loaderBuilder
            .setAdPreloadTimeoutMs(10_000L)
            .setFocusSkipButtonWhenAvailable(true)
            .setPlayAdBeforeStartPosition(isLive)
            .setAdMediaMimeTypes(videoMimeTypes)
            .apply { hiddenUiElements?.let { setAdUiElements(ImmutableSet.copyOf(it)) } }
            .setAdErrorListener(errorListener)
            .setAdEventListener(adEventsListener)
            .setVideoAdPlayerCallback(adsEventsProvider)
            .setImaSdkSettings(imaSdkSettings)
            .build()
        // The loader and the player must both run on the main looper before the player is attached
        com.google.android.exoplayer2.util.Assertions.checkState(Looper.myLooper() == Looper.getMainLooper())
        com.google.android.exoplayer2.util.Assertions.checkState(player.applicationLooper == Looper.getMainLooper())
        // setPlayer comes last. A failed check throws IllegalStateException before any player is
        // attached.
        loader.setPlayer(player)
        return loader
    }
}
