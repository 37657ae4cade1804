package app.player.exo

import player.di.PlayerComponent
import player.di.PlayerDependencies
import android.content.Context
import app.playback7.StreamSource
import dai.DaiMediaSource
import dai.PlaybackStateItem
import okhttp3.OkHttpClient
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import r7.k0_2
import ads.session.AdBreakInfo
import ads.session.AssetSessionData
import streaming.DataSourceType
import app.dispatch2.d1_2
import com.google.android.exoplayer2.Timeline as q2_2
import y6.v_2

/**
 * Wraps one shared y6.l_2; DAI sessions get an ad break source, while other items get ads from the
 * ads extension when it is available.
 */
internal class PlayerMediaSourceFactory(
    context: Context,
    private val adsExtensionProvider: hf.a_2<PlayerComponent>,
    drmSessionManagerProvider: ExoDrmSessionManagerProvider,
    private val adPlayerSessionInfoProvider: PlayerDependencies,
    playerConfigParams: StreamSource,
    errorHandlingPolicy: LoadErrorHandlingPolicy,
    private val assetRegisterProvider: hf.a_2<ExoAssetSession>
) : v_2.a_2 {

    private val contentSourceFactory: y6.l_2

    init {
        // The when is exhaustive over DataSourceType, so a new value needs its own branch here.
        val dataSourceFactory: q7.i_2.a_2 = when (playerConfigParams.source.type) {
            DataSourceType.OKHTTP -> {
                // Each factory instance builds its own OkHttpClient.
                val source = OkHttpClient.Builder().build()
                a6.b_2.a_2(source).also {
                    it.c = k0_2.F(context, playerConfigParams.title)
                }
            }

            DataSourceType.DEFAULT -> {
                q7.q.a_2().also {
                    it.b = playerConfigParams.title
                }
            }
        }

        val extractorsFactory = b6.f()

        contentSourceFactory = y6.l_2(dataSourceFactory, extractorsFactory).also {
            it.g(errorHandlingPolicy)
            it.f(drmSessionManagerProvider)
        }
    }

    override fun a(): IntArray {
        return contentSourceFactory.a()
    }

    override fun c(mediaItem: d1_2): v_2 {
        val assetRegister = assetRegisterProvider.get()
        if (assetRegister.findSession(mediaItem.a)?.daiAssetSession != null) {
            val sessionRegister = assetRegisterProvider.get()
            val daiAssetSession = sessionRegister.findSession(mediaItem.a)
            // do not support ads
            contentSourceFactory.c = null
            contentSourceFactory.d = null
            var source: DaiMediaSource? = null
            // An ad break media source is created only when a DAI session exists
            // and its playback info is not valid.
            if (daiAssetSession?.daiAssetSession != null
                && daiAssetSession.playbackData?.playbackInfo?.isValid() != true) {
                val listener = AdBreakTimelineListener(daiAssetSession)
                source = DaiMediaSource(
                    mediaItem,
                    AdBreakMediaSource(
                        contentSourceFactory.c(mediaItem),
                        listener,
                    ),
                )

                // The listener is created before the source exists, so it gets the source
                // afterwards; until then its setItems call is skipped.
                listener.daiSource = source
                sessionRegister.stream = source
                return source
            } else {
                return contentSourceFactory.c(mediaItem)
            }
        }

        // attach ad loading from the ads extension before creating the content source
        adsExtensionProvider.get()?.let { ext ->
            contentSourceFactory.c = ext.createView(adPlayerSessionInfoProvider)
            // These stay set on the shared factory for later calls, including DAI ones, until they
            // are cleared.
            contentSourceFactory.d = ext.createSession(adPlayerSessionInfoProvider)
        }

        return contentSourceFactory.c(mediaItem)
    }

    override fun b(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): v_2.a_2 =
        contentSourceFactory.g(loadErrorHandlingPolicy)

    /**
     * The shared factory is mutated and returned, so the new provider applies to every later
     * source.
     */
    override fun d(drmSessionManagerProvider: x5.l_2): v_2.a_2 {
        contentSourceFactory.f(drmSessionManagerProvider)
        return contentSourceFactory
    }

    class AdBreakTimelineListener(private val assetSession: AssetSessionData): AdBreakMediaSource.TimelineListener {
        var daiSource: DaiMediaSource? = null

        /**
         * Builds one PlaybackStateItem per period of the content timeline and hands the whole list
         * to daiSource.
         */
        override fun onContentTimeline(contentTimeline: q2_2): Boolean {
            var isTimelineHandled = false
            contentTimeline?.let { timeline ->
                val breaks = assetSession.daiAssetSession?.adBreaks?.let { adBreaks ->
                    val list = ArrayList<AdBreakInfo>()
                    for (adBreak in adBreaks) {
                        list.addAll(adBreak.ads)
                    }
                    list
                }

                val timelineItems = mutableListOf<PlaybackStateItem>()
                val period = q2_2.b_2()
                // Mark all ad break positions
                // We need to match the start time of an break in the content timeline
                // with the offset in the current period.
                val timelineCount = timeline.i()

                for (periodIndex in 0 until timelineCount) {
                    timeline.g(periodIndex, period, false)
                    val offsetInTimeline = timeline.m(periodIndex)
                    val offset = period.e()

                    // The match needs exact equality with the period offset, and the first match
                    // wins, so a later ad with the same start is ignored.
                    val ad = breaks?.firstOrNull { it.start == offset }
                    var adPlaybackState: z6.a_2
                    if (ad != null) {
                        val withAdCount = z6.a_2(0, 0L).d(0, 1)
                        val groupIndex = 0 - withAdCount.f
                        val adGroups = k0_2.Q(withAdCount.g.size, withAdCount.g)
                        adGroups[groupIndex] = adGroups[groupIndex].d(longArrayOf(period.e))
                        adPlaybackState = z6.a_2(withAdCount.a, adGroups, withAdCount.d, withAdCount.e, withAdCount.f)

                        // mark the ad group as server-side inserted
                        if (!adGroups[groupIndex].i) {
                            val insertedGroups = k0_2.Q(adGroups.size, adGroups)
                            val group = insertedGroups[groupIndex]
                            insertedGroups[groupIndex] =
                                z6.a_2.a_3(group.a, group.c, group.d, group.f, group.e, group.g, group.h, true)
                            adPlaybackState =
                                z6.a_2(withAdCount.a, insertedGroups, withAdCount.d, withAdCount.e, withAdCount.f)
                        }

                        if (!ad.active) {
                            adPlaybackState = adPlaybackState.f(0, 0)
                        }
                    } else {
                        // Periods without a matching ad get an empty playback state, a null start,
                        // zero duration and inactive status.
                        adPlaybackState = z6.a_2(0)
                    }
                    timelineItems.add(PlaybackStateItem(ad?.start, offsetInTimeline, adPlaybackState, ad?.duration ?: 0L, ad?.active ?: false))
                }
                daiSource?.setItems(timelineItems, timeline)

                isTimelineHandled = true
            }
            return isTimelineHandled
        }
    }
}
