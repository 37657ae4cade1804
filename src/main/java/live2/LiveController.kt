/*
 * Loads the live channel list and its program guide, merges them into one LiveContent, and shares
 * it through a replayed flow. Each new collector of state triggers ensureLiveContent, which reuses
 * the replayed value until it expires and otherwise launches a single background reload. Per-day
 * guide data is cached separately in epgCache, which is cleared when a reload begins and replaced
 * by six empty slots when the reload succeeds.
 */
package live2

import app.config.ConfigController
import app.config.ConfigData
import app.component2.ControllerLifecycle
import app.coroutines.AppCoroutineDispatchers
import app.glide.generated.ExceptionCallback
import app.flow.awaitValue
import live.ChannelWithEpg
import live.LiveContent
import app.presentation.SvgUrls
import app.factory3.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.tv2.android.lib.data.sumo.Epg
import no.tv2.android.lib.data.sumo.LiveChannels
import no.tv2.android.lib.data.sumo.base.ContentService
import no.tv2.android.lib.data.sumo.retryOnRetrofitNetworkError
import kotlinx.coroutines.rx3.await
import timber.log.Timber
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.math.max
import kotlin.math.min

class LiveController(
    private val scope: CoroutineScope,
    private val configController: vg.a_2<ConfigController>,
    private val clock: Clock,
    val contentService: ContentService,
    private val appDispatchers: AppCoroutineDispatchers,
    private val crashLogger: ExceptionCallback,
) : ControllerLifecycle, LiveControllerContract {

    /**
     * Replay of 1 gives late collectors the latest content, and DROP_OLDEST means tryEmit never
     * fails or suspends.
     */
    private val liveContentFlow = MutableSharedFlow<LiveContent>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    // Collecting the live content makes sure it is loaded and not expired
    private val liveContent: Flow<LiveContent> = liveContentFlow.asSharedFlow().onStart {
        ensureLiveContent()
    }

    /**
     * The reload in flight, if any; ensureLiveContent uses it to avoid starting a second
     * concurrent load.
     */
    private var job: Job? = null

    // EPG per day, indexed by day - 1
    var epgCache: AtomicReferenceArray<Epg>? = null

    /**
     * Channels with no matching guide entry are left out, and only the first entry with a matching
     * id is used.
     */
    private fun buildChannelEpgList(liveChannels: LiveChannels, epg: Epg, logosBaseUrl: String): LiveContent {
        val channelList = mutableListOf<ChannelWithEpg>()

        // If no channel matches, epgEnd stays at Long.MAX_VALUE, so the expiration falls back to
        // now plus LIVE_EXPIRATION.
        var epgEnd = Long.MAX_VALUE
        var epgEarliest = Long.MIN_VALUE
        var epgLatest = Long.MAX_VALUE
        liveChannels.channels.forEach { channel ->
            val channelEpg = epg.epgs.find { it.component1() == channel.id }
            if (channelEpg != null) {
                val channelItem = ChannelWithEpg(
                    channel = channel,
                    logo = SvgUrls.buildSvgUrl(logosBaseUrl, channel.id.toString()),
                    epgItems = channelEpg.epgItems,
                )
                channelList += channelItem

                epgEnd = min(epgEnd, channelEpg.end.toInstant().toEpochMilli())

                val latestInChannel = channelEpg.epgItems.lastOrNull()
                if (latestInChannel != null) {
                    // lastEpgMin receives the smallest end time of each channel's last item, and
                    // lastEpgMax the largest.
                    epgLatest = min(epgLatest, latestInChannel.endTime.toInstant().toEpochMilli())
                    epgEarliest = max(epgEarliest, latestInChannel.endTime.toInstant().toEpochMilli())
                }
            }
        }

        // With now = 1,000,000 ms and the earliest guide end at 5,000,000, the result is
        // min(8,200,000, 5,000,000) = 5,000,000.
        val expiration = min(System.currentTimeMillis() + LIVE_EXPIRATION, epgEnd)

        return LiveContent(channelList, lastEpgMin = epgLatest, lastEpgMax = epgEarliest, expiration)
    }

    /**
     * Both requests run concurrently; if one fails, the other is cancelled and the error
     * propagates to the caller.
     */
    private suspend fun fetchLiveContent(config: ConfigData): LiveContent = withContext(appDispatchers.ioDispatcher) {
        val liveChannelsCall = async {
            retryOnRetrofitNetworkError {
                contentService.getLiveChannels(null).await()
            }
        }
        val liveEpgCall = async {
            retryOnRetrofitNetworkError {
                contentService.getEpg().await()
            }
        }
        val liveChannels = liveChannelsCall.await()
        val liveEpg = liveEpgCall.await()
        buildChannelEpgList(liveChannels, liveEpg, config.logosBaseUrl)
    }

    private suspend fun getRemoteEpgDay(day: Int): Epg = withContext(appDispatchers.ioDispatcher) {
        val remoteEpg = retryOnRetrofitNetworkError {
            contentService.getEpg(day).await()
        }
        // The result is not stored while the cache is null during a reload; a day outside 1..6
        // throws once the array exists.
        epgCache?.set(day - 1, remoteEpg)
        remoteEpg
    }

    private fun onLiveContentError(ex: Throwable) {
        Timber.tag("LiveController")
        Timber.e(ex)
        crashLogger.onError(LiveContentException(ex))
    }

    private fun onLiveContentSuccess(data: LiveContent) {
        liveContentFlow.tryEmit(data)
        // Resets all six day slots, so day data fetched before this reload is discarded.
        epgCache = AtomicReferenceArray(6)
    }

    private fun ensureLiveContent() {
        // Expiry is checked only here, so stale content stays replayed until a collector starts or
        // start is called.
        if (liveContentFlow.replayCache.isNotEmpty()) {
            val currentValue = liveContentFlow.replayCache.first()
            if (currentValue.expiration > System.currentTimeMillis()) {
                return
            }
        }
        if (job != null && job!!.isActive) return

        // Drops day data immediately so fetchEpgDay fetches fresh data from the network until the
        // new load finishes.
        epgCache = null
        job = scope.launch {
            val result = try {
                val onDemandConfig = configController.get().configState.awaitValue()
                Result.success(fetchLiveContent(onDemandConfig))
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Throwable) {
                Result.failure(ex)
            }
            result.onSuccess { onLiveContentSuccess(it) }
            result.onFailure { onLiveContentError(it) }
        }
    }

    override fun start() {
        ensureLiveContent()
    }

    override fun stop() {
        // The cancelled job remains assigned but inactive, so the next ensureLiveContent launches
        // a new one.
        job?.cancel()
    }

    override suspend fun fetchEpgDay(day: Int): Epg {
        // A cache miss, or a null cache while reloading, falls through to a network fetch.
        val cachedEpg = epgCache?.get(day - 1)
        if (cachedEpg != null) {
            return cachedEpg
        }
        return getRemoteEpgDay(day)
    }

    override val state: Flow<LiveContent>
        get() = liveContent

    override fun init() {
        // no-op
    }

    companion object {
        /**
         * Two hours, or 7,200,000 ms.
         */
        val LIVE_EXPIRATION = TimeUnit.HOURS.toMillis(2)
    }

    class LiveContentException(cause: Throwable) : RuntimeException("Error loading LiveContent", cause)
}
