package ima

import android.content.Context
import android.os.Looper
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.UiElement
import javax.inject.Inject
import player.di.PlayerDependencies
import vb.v_2
import vb.t_2

class ImaAdsLoaderProvider @Inject constructor(
    private val context: Context,
    private val adsEventListenerProvider: hf.a_2<ImaAdsEventListener>,
    private val adsErrorListenerProvider: hf.a_2<ImaAdsErrorListener>,
    private val imaSdkSettings: ImaSdkSettings,
    private val imaPlayerSessionInfoProvider: PlayerDependencies,
) : z6.b_2.b_3 {
    /**
     * The live flag comes from the asset active at call time and is false when there is none.
     */
    override fun a(adsConfiguration: t5.d1_2.a_2) =
        createAdsLoader(
            context,
            adsEventListenerProvider.get(),
            adsErrorListenerProvider.get(),
            imaSdkSettings,
            imaPlayerSessionInfoProvider.settings.adsUiConfig?.run {
                // disableAdsAttribution takes priority over disableAdsCounter. A missing config or
                // neither flag gives null, not an empty set.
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
        player: t5.e2_2,
        isLive: Boolean = false
    ): y5.b_2 {
        // The application context keeps the loader from holding the caller's context.
        val applicationContext = context.applicationContext
        val loaderBuilder = y5.b_2.a_2()
        val adsEventsProvider = AdEventsProvider(adEventsListener)
        val videoMimeTypes = t_2.A(
            listOf(
                "application/dash+xml",
                "application/x-mpegURL",
                "video/mp4",
                "video/3gpp",
                "audio/mp4",
                "audio/mpeg"
            )
        )
        // Arguments are positional, so keep their order. isLive is fifth, and hiddenUiElements is
        // wrapped only when non-null.
        val loader = y5.b_2(
            applicationContext,
            y5.c_2.a_2(
                10_000L,
                -1,
                -1,
                true,
                isLive,
                -1,
                videoMimeTypes,
                hiddenUiElements?.let { v_2.A(it) },
                errorListener,
                adEventsListener,
                adsEventsProvider,
                imaSdkSettings
            ),
            loaderBuilder
        )
        // The loader and the player must both run on the main looper before the player is attached
        kb.d_2.j(Looper.myLooper() == Looper.getMainLooper())
        kb.d_2.j(player.H() == Looper.getMainLooper())
        loader.j = player
        loader.i = true
        return loader
    }
}
