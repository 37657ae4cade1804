/*
 * Creates the player's media sources from one DefaultMediaSourceFactory, set up at construction
 * with a data source factory chosen by source type, the given error policy and the DRM provider.
 * createMediaSource looks up the item's media id in the ExoAssetSession. A DAI session item gets
 * its local ad insertion cleared and, unless its playback info is exact play, a DaiMediaSource
 * wrapping a server-side ad insertion source, which is also stored on the register. Other items
 * get local ad components from the ads extension. AdBreakTimelineListener turns each content
 * timeline into per-period ad states for the DaiMediaSource it is linked to.
 */
package app.player.exo

import player.di.PlayerComponent
import player.di.PlayerDependencies
import android.content.Context
import app.playback7.StreamSource
import dai.DaiMediaSource
import dai.PlaybackStateItem
import okhttp3.OkHttpClient
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Util
import ads.session.AdInfo as AdBreakInfo
import ads.session.AssetSessionData
import streaming.DataSourceType
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.source.ads.ServerSideAdInsertionMediaSource as AdBreakMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource

/**
 * Wraps one shared DefaultMediaSourceFactory; DAI sessions get an ad break source, while other items get ads from the
 * ads extension when it is available.
 */
internal class PlayerMediaSourceFactory(
    context: Context,
    private val adsExtensionProvider: dagger.Lazy<PlayerComponent>,
    drmSessionManagerProvider: ExoDrmSessionManagerProvider,
    private val adPlayerSessionInfoProvider: PlayerDependencies,
    playerConfigParams: StreamSource,
    errorHandlingPolicy: LoadErrorHandlingPolicy,
    private val assetRegisterProvider: dagger.Lazy<ExoAssetSession>
) : MediaSource.Factory {

    /**
     * Shared by every call. Ad components set or cleared in createMediaSource stay in effect for
     * later items until they are changed again.
     */
    private val contentSourceFactory: DefaultMediaSourceFactory

    init {
        // Both DataSourceType values are covered. The OKHTTP branch builds its user agent with
        // Util.getUserAgent from the title, while the default branch uses the title as it is.
        val dataSourceFactory: DataSource.Factory = when (playerConfigParams.source.type) {
            DataSourceType.OKHTTP -> {
                // A new OkHttpClient is built for each factory instance.
                val source = OkHttpClient.Builder().build()
                a6.b_2.a_2(source).also {
                    it.c = Util.getUserAgent(context, playerConfigParams.title)
                }
            }

            DataSourceType.DEFAULT -> {
                DefaultHttpDataSource.Factory().also {
                    it.setUserAgent(playerConfigParams.title)
                }
            }
        }

        val extractorsFactory = DefaultExtractorsFactory()

        contentSourceFactory = DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory).also {
            it.setLoadErrorHandlingPolicy(errorHandlingPolicy)
            it.setDrmSessionManagerProvider(drmSessionManagerProvider)
        }
    }

    override fun getSupportedTypes(): IntArray {
        return contentSourceFactory.supportedTypes
    }

    override fun createMediaSource(mediaItem: MediaItem): MediaSource {
        val assetRegister = assetRegisterProvider.get()
        // An item with no session, or a session without a DAI session, skips this block and takes
        // the ads extension path below.
        if (assetRegister.findSession(mediaItem.mediaId)?.daiAssetSession != null) {
            val sessionRegister = assetRegisterProvider.get()
            val daiAssetSession = sessionRegister.findSession(mediaItem.mediaId)
            // do not support ads
            contentSourceFactory.clearLocalAdInsertionComponents()
            // The cleared components stay cleared on the shared factory until
            // setLocalAdInsertionComponents runs again for a later item.
            var source: DaiMediaSource? = null
            // An ad break media source is created only when a DAI session exists
            // and its playback info is not valid.
            if (daiAssetSession?.daiAssetSession != null
                && daiAssetSession.playbackData?.playbackInfo?.isExactPlay != true) {
                // The listener and the source each need the other, so the link is closed after
                // construction by setting daiSource.
                val listener = AdBreakTimelineListener(daiAssetSession)
                source = DaiMediaSource(
                    mediaItem,
                    AdBreakMediaSource(
                        contentSourceFactory.createMediaSource(mediaItem),
                        listener,
                    ),
                )

                listener.daiSource = source
                // The register keeps the created source as its stream.
                sessionRegister.stream = source
                return source
            } else {
                // An exact-play DAI item plays the plain content source with no ad states.
                return contentSourceFactory.createMediaSource(mediaItem)
            }
        }

        // attach ad loading from the ads extension before creating the content source
        adsExtensionProvider.get()?.let { ext ->
            contentSourceFactory.setLocalAdInsertionComponents(ext.createView(adPlayerSessionInfoProvider), ext.createSession(adPlayerSessionInfoProvider))
        }

        // When the extension provider yields null, the shared factory keeps whatever ad components
        // it last had.
        return contentSourceFactory.createMediaSource(mediaItem)
    }

    /**
     * Like setDrmSessionManagerProvider, this changes the shared factory for all later sources.
     */
    override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): MediaSource.Factory =
        this.also { contentSourceFactory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy) }

    /**
     * The shared factory is mutated and this factory is returned, so the new provider applies to every later
     * source.
     */
    override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider): MediaSource.Factory {
        contentSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider)
        return this
    }

    /**
     * Reads the ad breaks from the session again each time the timeline updates, so changes to the
     * breaks show up on the next update.
     */
    class AdBreakTimelineListener(private val assetSession: AssetSessionData): AdBreakMediaSource.AdPlaybackStateUpdater {
        var daiSource: DaiMediaSource? = null

        /**
         * Returns true once the period items have been handed on.
         */
        override fun onAdPlaybackStateUpdateRequested(contentTimeline: Timeline): Boolean {
            var isTimelineHandled = false
            contentTimeline?.let { timeline ->
                val breaks = assetSession.daiAssetSession?.getAdBreaks()?.let { adBreaks ->
                    val list = ArrayList<AdBreakInfo>()
                    // The ads of all breaks are flattened into one list in break order; the list
                    // is null when the session has no DAI session.
                    for (adBreak in adBreaks) {
                        list.addAll(adBreak.ads)
                    }
                    list
                }

                val timelineItems = mutableListOf<PlaybackStateItem>()
                val period = Timeline.Period()
                // Mark all ad break positions
                // We need to match the start time of an break in the content timeline
                // with the offset in the current period.
                val timelineCount = timeline.periodCount

                // One PlaybackStateItem is added per period, in period order, whether or not the
                // period holds an ad.
                for (periodIndex in 0 until timelineCount) {
                    timeline.getPeriod(periodIndex, period, false)
                    val offsetInTimeline = timeline.getUidOfPeriod(periodIndex)
                    val offset = period.positionInWindowMs

                    // A period counts as an ad only when an ad's start exactly equals the period's
                    // window position in ms. For example, a period at 30000 ms matches an ad
                    // starting at 30000, and the first match wins.
                    val ad = breaks?.firstOrNull { it.start == offset }
                    var adPlaybackState: AdPlaybackState
                    if (ad != null) {
                        // Each ad period gets its own state with one group at position 0 holding
                        // one ad that lasts the whole period. removedAdGroupCount is 0 on a new
                        // state, so groupIndex is 0.
                        val withAdCount = AdPlaybackState(0, 0L).withAdCount(0, 1)
                        val groupIndex = 0 - withAdCount.removedAdGroupCount
                        adPlaybackState = withAdCount.withAdDurationsUs(groupIndex, period.durationUs)

                        // mark the ad group as server-side inserted
                        if (!adPlaybackState.getAdGroup(groupIndex).isServerSideInserted) {
                            adPlaybackState = adPlaybackState.withIsServerSideInserted(groupIndex, true)
                        }

                        // An inactive ad is marked as skipped, so the player does not play it.
                        if (!ad.active) {
                            adPlaybackState = adPlaybackState.withSkippedAd(0, 0)
                        }
                    } else {
                        // A period without an ad gets a state with no ad groups.
                        adPlaybackState = AdPlaybackState(0)
                    }
                    // For a non-ad period the start is null, the duration 0 and active false.
                    timelineItems.add(PlaybackStateItem(ad?.start, offsetInTimeline, adPlaybackState, ad?.duration ?: 0L, ad?.active ?: false))
                }
                // Nothing is handed on while daiSource is still null.
                daiSource?.setItems(timelineItems, timeline)

                isTimelineHandled = true
            }
            return isTimelineHandled
        }
    }
}
