/*
 * Translates ad tracker callbacks into the player's ad events. Tracking type strings, break starts
 * and ends, and advert starts become AdEvent values built from AdInfo snapshots of the current
 * advert or break. Every built event goes through dispatchAdEvent. It checks the cached player
 * position to drop most events outside an ad period, and dispatches the rest asynchronously on the
 * IO dispatcher in libScope. Every AdInfo carries the same sdkInfo, and advert AdInfos also wrap
 * an AdMeta in YospaceAdExtraData.
 */
package ads.yospace

import ads.AdExtraProvider
import ads.AdInfo
import ads.AdMeta
import ads.vast.AdBreak
import ads.vast.AdEventListener
import ads.vast.AdTracker
import ads.vast.Advert
import app.coroutines.AppCoroutineDispatchers
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import media.playback.events.AdEvent2 as AdEvent
import media.playback.events.PlayerEvent
import media.playback.events.VideoPlayer

class YospaceAnalyticsObserver(
  private val playerSession: VideoPlayer,
  private val libScope: CoroutineScope,
  private val appDispatchers: AppCoroutineDispatchers
) : AdEventListener {

  private val sdkInfo = AdInfo.AdTechnology(name = "Yospace SDK", version = SDK_VERSION)

  override fun onTrackingEvent(
    type: String,
    session: AdTracker
  ) {
    val advert = session.getCurrentAd()
    val adInfo = toAdInfo(advert)
    // Type strings match Tracker values by key, and quartiles are numbered 0 to 2. Click tracking
    // becomes ContentPaused, and an unknown type yields null and is only logged.
    val event: AdEvent? = when (Tracker.values().find { it.key == type }) {
      Tracker.LOADED -> AdEvent.AdLoaded(adInfo)
      Tracker.FIRST_QUARTILE -> AdEvent.AdQuartile(adInfo, 0)
      Tracker.MIDPOINT -> AdEvent.AdQuartile(adInfo, 1)
      Tracker.THIRD_QUARTILE -> AdEvent.AdQuartile(adInfo, 2)
      Tracker.COMPLETE -> AdEvent.AdCompleted(adInfo)
      Tracker.PAUSE -> AdEvent.AdPaused(adInfo)
      Tracker.RESUME -> AdEvent.AdResumed(adInfo)
      Tracker.SKIP -> AdEvent.AdSkipped(adInfo)
      Tracker.CLICK_TRACKING -> AdEvent.ContentPaused
      else -> null
    }

    if (event != null) {
      dispatchAdEvent(event)
    }

    val adStatus = "[YospaceAnalyticsObserver] onTrackingEvent [$type]. Advert [id: ${advert?.adId}, isActive: ${advert?.pending}]. Ad break [id: ${session.getAdBreak().breakId}, isActive: ${session.getAdBreak().hasActiveAd()}]."
    Logger.instance.log(adStatus)
  }

  override fun onAdvertBreakStart(adBreak: AdBreak?, session: AdTracker) {
    Logger.instance.log("[YospaceAnalyticsObserver] onAdvertBreakStart [${adBreak?.breakId}]")
    dispatchAdEvent(AdEvent.PlaybackPauseBeforeAd(toAdBreakInfo(adBreak)))
  }

  override fun onAdvertStart(advert: Advert, session: AdTracker) {
    Logger.instance.log("[YospaceAnalyticsObserver] onAdvertStart [${advert.adId}]")
    dispatchAdEvent(AdEvent.AdStarted(toAdInfo(advert)))
  }

  override fun onAdvertBreakEnd(session: AdTracker) {
    // Always null here, so PlaybackResumeAfterAd carries no break info.
    val adBreak = toAdBreakInfo(null)
    Logger.instance.log("[YospaceAnalyticsObserver] onAdvertBreakEnd, $adBreak")
    dispatchAdEvent(AdEvent.PlaybackResumeAfterAd(adBreak))
  }

  private fun dispatchAdEvent(event: AdEvent) {
    // When no Position is cached yet the check is skipped and the event is dispatched.
    val playerPosition = playerSession.events.eventCache.get<PlayerEvent.Position>(PlayerEvent.Position)
    // Outside an ad period, only AdCompleted and PlaybackResumeAfterAd events are still reported.
    if (playerPosition != null && !playerPosition.isAd && event !is AdEvent.AdCompleted && event !is AdEvent.PlaybackResumeAfterAd) {
      // We are not playing an ad break at this point
      Logger.instance.log("[YospaceAnalyticsObserver] dispatchAdEvent: invalid event. Reports [${event::class.simpleName}], but not in ad period. Discarding.")
      return
    }

    Logger.instance.log("[YospaceAnalyticsObserver] dispatchAdEvent: ${event::class.simpleName}.")
    // Launched rather than awaited, so this method returns before the event reaches the player's
    // events.
    libScope.launch(appDispatchers.ioDispatcher) {
      playerSession.events.dispatch(event)
    }
  }

  private fun toAdBreakInfo(adBreak: AdBreak?): AdInfo? {
    if (adBreak == null) {
      return null
    }
    // Converted to Long milliseconds; the Duration round trip keeps the same whole number, e.g.
    // 15000 stays 15000.
    val adDuration = adBreak.timeTracking.toLong().toDuration(DurationUnit.MILLISECONDS).inWholeMilliseconds
    return AdInfo(
      adTagUri = "",
      adDuration = adDuration,
      slotId = lazy { null },
      customParameters = "",
      adTechnology = sdkInfo,
      extra = null,
      isActive = adBreak.hasActiveAd()
    )
  }

  private fun toAdInfo(
    advert: Advert?,
  ): AdInfo {
    // A null advert yields duration 0, empty strings for id, title, system, creativeId and
    // creativeName, and isActive false.
    val adDuration = advert?.getDuration()?.toDuration(DurationUnit.MILLISECONDS)?.inWholeMilliseconds ?: 0L
    // Lazy, so the adParameters parse and its log line run only when the slot id is first read.
    val slotId = lazy { parseSlotId(advert) }
    val adMeta = AdMeta(
      id = advert?.adId ?: "",
      title = getAdValue(advert, "AdTitle"),
      system = getAdValue(advert, "AdSystem"),
      advertiser = null,
      creativeId = advert?.timing?.id ?: "",
      creativeName = getAdValue(advert, "Description"),
      description = null,
      podSequence = advert?.timing?.sequence?.toString(),
      podPosition = "",
      universalAdId = advert?.timing?.universalIds?.firstOrNull()?.let { universalAdId ->
        AdMeta.UniversalAdId(universalAdId.value, universalAdId.attributes["idRegistry"] as? String ?: "NA")
      },
      firstWrapper = null,
    )
    return AdInfo(
      adTagUri = "",
      adDuration = adDuration,
      slotId = slotId,
      customParameters = "",
      adTechnology = sdkInfo,
      extra = YospaceAdExtraData(adMeta),
      isActive = advert?.pending == true
    )
  }

  private fun parseSlotId(advert: Advert?): String? {
    val slotId = advert?.timing?.adParameters?.value?.let { adParams ->
      if (adParams.startsWith("spotid=", ignoreCase = true)) {
        // For example, "SpotId=12345" gives "12345". Every case-insensitive occurrence of the
        // prefix is removed, not just the leading one.
        adParams.replace("spotid=", "", ignoreCase = true)
      } else {
        // Parameters not starting with the prefix give no slot id.
        null
      }
    }
    Logger.instance.log("[YospaceAnalyticsObserver] Parsed slot ID for ad ${advert?.adId}: [$slotId]")
    return slotId
  }

  private fun getAdValue(advert: Advert?, name: String): String {
    val prop = advert?.properties?.find { property -> property.name == name }
    // A missing advert or property gives an empty string rather than null.
    return prop?.value ?: ""
  }

  /**
   * Lets AdInfo carry the advert's AdMeta as its extra, returned as is by getExtra.
   */
  data class YospaceAdExtraData(
    private val metadata: AdMeta? = null
  ) : AdExtraProvider {
    override fun getExtra(): AdMeta? = metadata
  }

  companion object {
    /**
     * Reported as the version in sdkInfo on every AdInfo built here.
     */
    private const val SDK_VERSION = "3.5.1"
  }
}
